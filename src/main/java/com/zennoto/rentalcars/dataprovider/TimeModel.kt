package com.zennoto.rentalcars.dataprovider

/**
 * A time slot of the pick-up/drop-off picker; previous marks a slot too early to book.
 */
data class TimeModel(
    val time: String,
    private var previous: Boolean
) {
    fun isPrevious(): Boolean = previous

    fun setPrevious(value: Boolean) {
        previous = value
    }
}
