package app.locale

/**
 * Locale delegate of the application. HiltBaseApplication holds one; the wrapping it does at
 * attach, on getApplicationContext, getResources and configuration changes runs through
 * app.localization.LocaleWrapper.
 */
class LocaleManager
