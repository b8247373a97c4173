package com.zennoto.rentalcars.preference

import com.google.gson.reflect.TypeToken
import com.zennoto.rentalcars.dataprovider.DestinationModel

/**
 * Gson type of the stored List<DestinationModel>.
 */
class HotelRecentSearchesType : TypeToken<List<DestinationModel>>()
