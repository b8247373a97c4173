package com.zennoto.rentalcars.dataprovider

import java.io.Serializable

/**
 * One row of a car's deal page. type "provider" shows the provider at providerIndex; "tablist"
 * carries the page tabs; "navigation" links (text) to the page at providerDisplaysIndex.
 */
data class ProviderDisplayModel(
    val type: String? = null,
    val providerIndex: Int? = null,
    val useLogo: Boolean? = null,
    val bookButtonType: String? = null,
    val text: String? = null,
    val providerDisplaysIndex: Int? = null,
    val tabs: List<ProviderTab>? = null
) : Serializable

/**
 * A deal page tab ("payNow" or pay at pick-up) and the page it opens.
 */
data class ProviderTab(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val selected: Boolean? = null,
    val providerDisplaysIndex: Int? = null
) : Serializable
