package com.zennoto.rentalcars

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.Traveller
import com.zennoto.rentalcars.online.CarRentalBase
import com.zennoto.rentalcars.ui.flight.passengers.PassengerActivity
import com.zennoto.rentalcars.ui.flight.passengers.PassengerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Screens get their fields and view models from the application's component. Staged until
 * PassengerActivity and PassengerViewModel are in the build; the application start test is in
 * src/test/java (InjectionTest).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenInjectionTest {

    private val application = ApplicationProvider.getApplicationContext<Context>() as CarRentalBase

    @Test
    fun screenGetsPreferencesAndViewModelFromTheApplicationComponent() {
        application.getSharedPreferences("M4_CarRental", Context.MODE_PRIVATE).edit()
            .putString("traveller_details", Gson().toJson(Traveller(adult = 3))).commit()

        val activity = Robolectric.buildActivity(PassengerActivity::class.java).create().get()

        assertSame(application.preferences, activity.preferences)
        // The screen's view model takes the preference store, which only the component can hand
        // it, and starts from the stored travellers.
        val viewModel = ViewModelProvider(activity)[PassengerViewModel::class.java]
        assertEquals(3, viewModel.adults.get())
    }
}
