package app.flight

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the flight tests share: the store, waiting and tapping as a user, and the screens the form starts. */
object FlightTests {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun prefs() = PreferencesStore(app.getSharedPreferences("M4_CarRental", 0))

    /** Runs the main looper, its clock moving on, until done() holds (network answers come from other threads). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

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

    fun findAll(root: View, match: (View) -> Boolean): List<View> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { findAll(root.getChildAt(it), match) } + listOfNotNull(root.takeIf(match))
        else listOfNotNull(root.takeIf(match))
}
