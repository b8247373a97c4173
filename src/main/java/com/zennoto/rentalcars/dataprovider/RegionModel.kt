package com.zennoto.rentalcars.dataprovider

/**
 * One country the app serves, as listed in the kayak_countries.json asset and stored under
 * region_obj. fullDomainName is the partner site the links are built on, supportedLanguages is
 * cut down to the chosen language once the region is picked.
 */
data class RegionModel(
    val countryName: String? = null,
    var userCountryCode: String? = null,
    val countryCode: String? = null,
    val fullDomainName: String? = null,
    val currencyCode: String? = null,
    var supportedLanguages: List<String>? = null,
    var adsAvailability: Boolean = false
)
