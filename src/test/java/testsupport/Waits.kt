package testsupport

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookSdk
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, its clock moving on by step, until done() holds or timeoutMillis have
 * passed (network answers come from other threads meanwhile); returns whether done() holds.
 */
fun runMainUntil(timeoutMillis: Long, step: Duration = Duration.ofMillis(100), done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
    return done()
}

/** As runMainUntil, failing the test when done() does not hold in time. */
fun waitFor(what: String, timeoutMillis: Long = 10_000, step: Duration = Duration.ofMillis(100), done: () -> Boolean) =
    assertTrue("timed out waiting for $what", runMainUntil(timeoutMillis, step, done))

/**
 * What the Facebook SDK's own start-up provider does on a device (Robolectric runs none of the
 * libraries' providers).
 */
fun startFacebookSdk() {
    FacebookSdk.setApplicationId("0")
    FacebookSdk.setClientToken("0")
    @Suppress("DEPRECATION")
    FacebookSdk.sdkInitialize(ApplicationProvider.getApplicationContext<Context>())
}
