package app.helpers

/**
 * Intent extra keys shared by a screen and the screen that reads its result.
 */
object AppConstants {
    /** The Traveller (Serializable) the passengers screen returns to the flight form. */
    const val KEY_TRAVELLER = "traveller"
}
