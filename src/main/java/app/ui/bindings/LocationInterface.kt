package app.ui.bindings

/**
 * The screen a car location list reports picks to (OfferAdapter mode 1 hands it to
 * ActionClickListener kind 1): DestinationActivity4.
 */
interface LocationInterface
