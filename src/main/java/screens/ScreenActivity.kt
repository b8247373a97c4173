package screens

import app.dispatch.BaseActivity

/**
 * Base of SuppliersActivity4: an injected screen like the others, with their component, fields
 * and view model factory.
 */
abstract class ScreenActivity : BaseActivity()
