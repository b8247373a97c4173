/*
 * Robolectric test of the guests screen. It starts with two adults, then taps each plus button for
 * adults, children and rooms once and presses Done. The counts must be saved as JSON under
 * hotel_guests and returned as a serializable result. The text and click extensions read and click
 * views by id.
 */
package com.zennoto.rentalcars.ui.hotels

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zennoto.rentalcars.R
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.GuestModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuestsActivityTest {

    /**
     * This is the app's own preferences file, read here to check what Done saved.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE)

    @Test
    fun doneStoresTheCountsAndReturnsThem() {
        val activity = Robolectric.buildActivity(GuestsActivity::class.java).setup().get()
        // Two adults is the starting count.
        assertEquals("2", activity.text(R.id.adultsCount))

        activity.click(R.id.adultsPlus)
        activity.click(R.id.childrenPlus)
        activity.click(R.id.roomsPlus)
        assertEquals("3", activity.text(R.id.adultsCount))
        activity.click(R.id.doneButton)

        // One plus each gives 3 adults, 1 child and 2 rooms, so children start at 0 and rooms at
        // 1. The saved JSON must parse back to that GuestModel.
        assertEquals(GuestModel(3, 1, 2), Gson().fromJson(prefs.getString("hotel_guests", null), GuestModel::class.java))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // assertEquals compares the returned extra with GuestModel's equals.
        assertEquals(GuestModel(3, 1, 2), shadowOf(activity).resultIntent.getSerializableExtra("result"))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
}
