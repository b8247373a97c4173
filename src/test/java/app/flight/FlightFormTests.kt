package app.flight

import android.os.Looper
import com.zennoto.rentalcars.ui.main.MainActivity4
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The flight form, page 1 of MainActivity4, as the app opens it. */
fun FlightTests.openForm(): Pair<MainActivity4, FlightFragment> {
    val main = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return main to main.supportFragmentManager.fragments.filterIsInstance<FlightFragment>().first()
}
