package app.more

/**
 * The name MainActivity4 gives its fourth page: the settings page.
 */
typealias FragmentPlaceholder = app.screens.PreferencesFragment
