package base

import app.dispatch.BaseActivity

/**
 * Base of AboutActivity4: an injected screen like the others, with their component, fields and
 * view model factory.
 */
abstract class BaseAboutActivity : BaseActivity()
