package app.ads

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands every value to callback. Some screens also pass the number of
 * their observing site (RegionActivity4, HotelSearchFragment); every site behaves the same.
 */
class ChangeObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {

    constructor(@Suppress("UNUSED_PARAMETER") site: Int, callback: (Any?) -> Unit) : this(callback)

    override fun onChanged(value: Any?) {
        callback(value)
    }
}
