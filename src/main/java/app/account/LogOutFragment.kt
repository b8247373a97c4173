package app.account

/**
 * The name the log-out confirmation (ActionClickListener kind 5) gives the settings page.
 */
typealias LogOutFragment = app.screens.PreferencesFragment
