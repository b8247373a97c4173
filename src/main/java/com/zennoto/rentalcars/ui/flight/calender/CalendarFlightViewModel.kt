package com.zennoto.rentalcars.ui.flight.calender

import androidx.lifecycle.ViewModel

/**
 * View model of the flight calendar. It takes no bindings: the selected range lives in
 * CalendarFlightActivity, which the day binder and the day click handler read and set.
 */
class CalendarFlightViewModel : ViewModel()
