package com.zennoto.rentalcars.dataprovider

/**
 * The results so far of a car search. showcount of resultcount cars are in carset; completed is
 * false while the search is still running. sortmap gives, per sort key, the carset positions in
 * that order; agencyLogos is keyed by provider code.
 */
data class CarListResponse(
    val error: Boolean? = null,
    val errorDetails: ErrorDetails? = null,
    val searchid: String? = null,
    val shareURL: String? = null,
    val completed: Boolean? = null,
    val showcount: Int? = null,
    val resultcount: Int? = null,
    val carset: List<CarModel>? = null,
    val filterData: FilterModel? = null,
    val sortmap: Map<String, List<Int>>? = null,
    val agencyLogos: Map<String, AgencyLogo>? = null
)
