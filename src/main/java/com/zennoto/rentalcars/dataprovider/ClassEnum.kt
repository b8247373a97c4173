package com.zennoto.rentalcars.dataprovider

import com.zennoto.rentalcars.R

/**
 * Cabin classes. classID is the path segment the flight search link uses, titleRes the label.
 */
enum class ClassEnum(val classID: String, val titleRes: Int) {
    ECONOMY("economy", R.string.cabin_economy),
    PREMIUM("premium", R.string.cabin_premium),
    BUSINESS("business", R.string.cabin_business),
    FIRST("first", R.string.cabin_first)
}
