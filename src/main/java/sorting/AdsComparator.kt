package sorting

import com.zennoto.rentalcars.dataprovider.AdsData

/**
 * Orders ads by rank, the best (lowest) first; ads without a rank go after the ranked ones.
 */
class AdsComparator : Comparator<AdsData> {

    override fun compare(first: AdsData, second: AdsData): Int =
        compareValues(first.rank ?: Int.MAX_VALUE, second.rank ?: Int.MAX_VALUE)
}
