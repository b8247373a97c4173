package com.zennoto.rentalcars.ui.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennoto.rentalcars.dataprovider.TimeModel

/**
 * State of the rental calendar: the pick-up and drop-off date labels and the pick-up hour slots
 * CalendarActivity4 fills, and the navigation event that closes the screen.
 */
class CalendarViewModel(application: Application) : AndroidViewModel(application) {

    val pickUpDateText = MutableLiveData<String>()

    val dropOffDateText = MutableLiveData<String>()

    val pickUpTimes = MutableLiveData<List<TimeModel>>()

    private val _navigationEvent = MutableLiveData<Any>()

    /**
     * Emits MultiPurposeNavigation once the chosen dates are done with; the screen then closes.
     */
    val navigationEvent: LiveData<Any> = _navigationEvent

    fun close() {
        _navigationEvent.value = MultiPurposeNavigation
    }
}

/**
 * Navigation event of the rental calendar: leave the screen.
 */
object MultiPurposeNavigation
