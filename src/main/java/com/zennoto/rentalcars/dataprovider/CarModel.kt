package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One car offer of a search result: the car, the renting agency and where it is picked up and
 * dropped off, the policies that apply (indexes into the search's filterData.policies), how
 * many sites offer it, and its deals: the sites (providers) and the detail screen's deal pages.
 */
data class CarModel(
    val car: CarInfo? = null,
    val agency: AgencyModel? = null,
    val filter: CarFilter? = null,
    val numProviders: String? = null,
    val cheapestProviderName: String? = null,
    val currencyCode: String? = null,
    val providers: List<ProviderModel>? = null,
    val providerDisplays: List<List<ProviderDisplayModel>>? = null
) : Serializable

data class CarInfo(
    val thumb: String? = null,
    val carclass: String? = null,
    val passengers: Int? = null,
    val bags: Int? = null,
    val features: List<String>? = null
) : Serializable

data class AgencyModel(
    val providerCode: String? = null,
    val pickupLocation: AgencyLocation? = null,
    val dropoffLocation: AgencyLocation? = null
) : Serializable

/**
 * Where an agency hands over or takes back the car: locType such as "airport" or
 * "train_station", airportCode when at an airport.
 */
data class AgencyLocation(
    val locType: String? = null,
    val airportCode: String? = null
) : Serializable

data class CarFilter(
    val policies: List<String>? = null
) : Serializable
