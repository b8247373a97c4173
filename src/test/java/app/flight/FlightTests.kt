package app.flight

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zennoto.rentalcars.R
import com.zennoto.rentalcars.ui.main.MainActivity4
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the flight tests share: the store, tapping as a user, and the screens the form starts. */
object FlightTests {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun prefs() = PreferencesStore(app.getSharedPreferences("M4_CarRental", 0))

    /** A tap as a user makes it: a second after the last one, so debounced buttons take it. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of a list at position, laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Runs the screen the form started for a result in the way a user would (act), then hands its
     * result back to the form.
     */
    fun <T : Activity> runForResult(main: Activity, screen: Class<T>, act: (T) -> Unit) {
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component!!.className)
        val controller = Robolectric.buildActivity(screen, started.intent).setup()
        act(controller.get())
        shadowOf(main).receiveResult(started.intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * MainActivity4 as the app opens it, on the tab of the bottom bar's item (none: the page it
     * opens on), the looper run on for settle, with the one page of type T.
     */
    inline fun <reified T : Fragment> openTab(item: Int? = null, settle: Duration = Duration.ZERO): Pair<MainActivity4, T> {
        val main = Robolectric.buildActivity(MainActivity4::class.java).setup().get()
        item?.let { main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = it }
        shadowOf(Looper.getMainLooper()).idleFor(settle)
        return main to main.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    fun findAll(root: View, match: (View) -> Boolean): List<View> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { findAll(root.getChildAt(it), match) } + listOfNotNull(root.takeIf(match))
        else listOfNotNull(root.takeIf(match))
}
