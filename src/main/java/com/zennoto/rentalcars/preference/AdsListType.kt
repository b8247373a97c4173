package com.zennoto.rentalcars.preference

import com.google.gson.reflect.TypeToken
import com.zennoto.rentalcars.dataprovider.AdsData

/**
 * Gson type of the stored List<AdsData>.
 */
class AdsListType : TypeToken<List<AdsData>>()
