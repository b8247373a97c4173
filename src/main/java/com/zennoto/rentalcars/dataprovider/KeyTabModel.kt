package com.zennoto.rentalcars.dataprovider

/**
 * A sort tab: its label, the result positions in that order and the sort key.
 */
data class KeyTabModel(
    val title: String,
    val positions: List<Int>,
    val key: String
)
