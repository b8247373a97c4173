package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One choice of a search filter (a car class, agency, feature, site or policy). selected marks
 * the choices the user keeps.
 */
data class OptionModel(
    val value: String? = null,
    val valueDisplay: String? = null,
    var selected: Boolean? = null
) : Serializable
