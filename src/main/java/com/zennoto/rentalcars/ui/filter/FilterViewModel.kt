package com.zennoto.rentalcars.ui.filter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * State of the filter screen. updateCarClasses takes the car-class options the suppliers screen
 * returned (DispatchCallback kind 4), so the filter screen keeps them across recreation.
 */
class FilterViewModel(application: Application) : AndroidViewModel(application) {

    private val _carClasses = MutableLiveData<List<*>>()

    val carClasses: LiveData<List<*>> = _carClasses

    fun updateCarClasses(carClasses: List<*>) {
        _carClasses.value = carClasses
    }
}
