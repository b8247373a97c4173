package com.zennoto.rentalcars.notification

/**
 * Kinds of local reminder text: GC general (no argument), LSC with the pick-up location's name,
 * DSC with the weekday of the start date.
 */
enum class ContentType {
    GC,
    LSC,
    DSC
}
