package com.zennoto.rentalcars.dataprovider

/**
 * A language from the languages.json asset: its code (e.g. "en") and its name.
 */
data class LanguageModel(
    val language_code: String? = null,
    val language: String? = null
)
