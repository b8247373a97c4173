package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * The filters a car search offers, with what is selected; sent to the filter screens and back.
 */
data class FilterModel(
    var carClass: List<OptionModel>? = null,
    var pickUpAirportLocation: List<OptionModel>? = null,
    var pickUpNonAirportLocation: List<OptionModel>? = null,
    var agency: List<OptionModel>? = null,
    var features: List<OptionModel>? = null,
    var sites: List<OptionModel>? = null,
    var policies: List<OptionModel>? = null,
    var passengers: CountClassModel? = null,
    var bags: CountClassModel? = null
) : Serializable
