/*
 * Keeps the adult, child and infant counts, seeded from stored traveller details and changed one
 * step at a time through action. adjustCount enforces the limits. An increase is allowed only
 * while the total is below 9. At least one adult and no negative counts remain. Infants never
 * exceed adults. A refused increase posts a string id to errorEvent. setCounts writes every count
 * and recomputes totalTravellers.
 */
package com.zennoto.rentalcars.ui.flight.passengers

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.passenger.PassengerKey
import app.prefs.PreferenceStore
import com.zennoto.rentalcars.R
import javax.inject.Inject

class PassengerViewModel @Inject constructor(
    private val preferences: PreferenceStore
) : ViewModel() {
    companion object {
        /**
         * Keys used only inside this class to pick which count adjustCount changes.
         */
        const val TYPE_ADULT = "a"

        const val TYPE_CHILDREN = "c"

        const val TYPE_INFANTS = "i"
    }

    /**
     * The total is checked before adding one, so 9 is the highest reachable total. Example: 4
     * adults, 3 children and 2 infants make 9, so A_INC posts error_max_travellers.
     */
    private val maxTravellersLimit = 9

    private val errorEvents = MutableLiveData<Int>()

    val errorEvent: LiveData<Int> = errorEvents

    val adults = ObservableField(0)

    val children = ObservableField(0)

    val infants = ObservableField(0)

    val totalTravellers = ObservableField(0)

    init {
        preferences.getTravellerDetails().also {
            setCounts(it.adult, it.children, it.infants)
        }
    }

    /**
     * Any other PassengerKey is ignored.
     */
    fun action(key: PassengerKey) {
        when (key) {
            PassengerKey.A_INC -> adjustCount(TYPE_ADULT, true)

            PassengerKey.A_DEC -> adjustCount(TYPE_ADULT, false)

            PassengerKey.C_INC -> adjustCount(TYPE_CHILDREN, true)

            PassengerKey.C_DEC -> adjustCount(TYPE_CHILDREN, false)

            PassengerKey.I_INC -> adjustCount(TYPE_INFANTS, true)

            PassengerKey.I_DEC -> adjustCount(TYPE_INFANTS, false)
            else -> {}
        }
    }

    /**
     * A null argument leaves that count as it is. The total is recomputed on every call, counting
     * a null adult field as 1.
     */
    fun setCounts(adultValue: Int? = null, childrenValue: Int? = null, infantsValue: Int? = null) {
        adultValue?.let { adults.set(it) }
        childrenValue?.let { children.set(it) }
        infantsValue?.let { infants.set(it) }
        totalTravellers.set((adults.get() ?: 1) + (children.get() ?: 0) + (infants.get() ?: 0))
    }

    private fun adjustCount(type: String, isIncrease: Boolean) {
        // Sum of all travellers, null while no adult count is set
        val total = (adults.get())?.let { adults ->
            adults + children.get()!! + infants.get()!!
        }
        when (type) {
            TYPE_ADULT -> with(adults) {
                if (isIncrease) {
                    // The !! calls here and below assume all three counts are non-null, which
                    // holds as long as they are set only with non-null values.
                    if (total!! < maxTravellersLimit) {
                        setCounts(adultValue = get()?.plus(1))
                    } else {
                        errorEvents.value = R.string.error_max_travellers
                    }
                } else if (get()!! > 1) {
                    // When infants already equal adults, one infant is removed with the adult.
                    // Example: 2 adults and 2 infants become 1 adult and 1 infant.
                    if (infants.get()!! < get()!!) {
                        setCounts(adultValue = get()?.minus(1))
                    } else {
                        setCounts(adultValue = get()?.minus(1))
                        // This reads infants after the adult update, and each of the two calls
                        // recomputes the total.
                        setCounts(infantsValue = infants.get()?.minus(1))
                    }
                }
            }
            TYPE_CHILDREN -> with(children) {
                if (isIncrease) {
                    if (total!! < maxTravellersLimit) {
                        setCounts(childrenValue = get()?.plus(1))
                    } else {
                        errorEvents.value = R.string.error_max_travellers
                    }
                } else if (get()!! > 0) {
                    setCounts(childrenValue = get()?.minus(1))
                }
            }
            TYPE_INFANTS -> with(infants) {
                if (isIncrease) {
                    if (total!! < maxTravellersLimit) {
                        // The total cap is checked first, so at 9 travellers the max error wins
                        // over the infant error. Example: 2 adults and 2 infants with total below
                        // 9 posts error_infants.
                        if (get()!! < adults.get()!!) {
                            setCounts(infantsValue = get()?.plus(1))
                        } else {
                            errorEvents.value = R.string.error_infants
                        }
                    } else {
                        errorEvents.value = R.string.error_max_travellers
                    }
                } else if (get()!! > 0) {
                    setCounts(infantsValue = get()?.minus(1))
                }
            }
        }
    }
}
