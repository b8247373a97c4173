package com.zennoto.rentalcars.preference

import com.google.gson.reflect.TypeToken
import com.zennoto.rentalcars.dataprovider.FlightLocModel

/**
 * Gson type of the stored List<FlightLocModel>.
 */
class FlightRecentSearchesType : TypeToken<List<FlightLocModel>>()
