/*
 * Handles the hotel calendar screen's buttons. Mode 0 closes the screen without a result. Any
 * other mode saves the chosen range to preferences and returns it to the caller as RESULT_OK. The
 * saved JSON and the "data" extra carry the same SelectDateModel, which HotelSearchFragment's
 * calendar launcher reads back.
 */
package app.hotels.coroutines

import android.app.Activity
import android.content.Intent
import android.view.View
import app.helpers.SelectDateTypeAdapter
import app.helpers.showToast
import app.prefs.PreferencesStore
import app.util.putString
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.dataprovider.SelectDateModel
import com.zennoto.rentalcars.ui.hotels.CalendarHotelActivity
import com.google.gson.GsonBuilder

class CalendarActionListener(private val activity: CalendarHotelActivity, private val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                activity.backPressed = true
                activity.finish()
            }
            else -> {
                val localDateRangePickerState = activity.selectedRange

                // Early return if no selected days
                if (localDateRangePickerState.lazyDays.value == null) {
                    showToast(
                        activity,
                        activity.getString(R.string.error_hotel_same_day)
                    )
                    return
                }

                activity.backPressed = true

                val startDate = localDateRangePickerState.startDate
                // A range with only a start counts as one day: a start with no end gives a model
                // whose start and end are equal.
                val endDate = localDateRangePickerState.endDate ?: startDate

                val dateModel = if (startDate != null && endDate != null) {
                    SelectDateModel(startDate, endDate)
                } else {
                    null
                }

                with(activity.preferences as PreferencesStore) {
                    // Without a start there is no model, so the stored key is removed rather than
                    // left holding an older range.
                    if (dateModel == null) {
                        prefs.edit().remove("hotel_date_model").apply()
                    } else {
                        prefs.putString(
                            "hotel_date_model",
                            GsonBuilder()
                                .registerTypeAdapter(
                                    SelectDateModel::class.java,
                                    SelectDateTypeAdapter()
                                )
                                .create()
                                .toJson(dateModel)
                        )
                    }
                }

                // The extra may be null when no model was built, yet the result is still
                // RESULT_OK.
                val intent = Intent()
                intent.putExtra("data", dateModel)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }


}
