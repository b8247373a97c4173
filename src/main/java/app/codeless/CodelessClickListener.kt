/*
 * Runs the click listener captured from the view at construction, then logs the binding's event
 * with the host and clicked views. Both views are held only through weak references, so this
 * listener does not keep them alive. Logging happens only while both views are still reachable.
 */
package app.codeless

import android.view.View
import app.crashshield.CrashShield
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

class CodelessClickListener(val binding: EventBinding, host: View, view: View) :
    View.OnClickListener {
    val viewRef: WeakReference<View> = WeakReference(view)
    val hostRef: WeakReference<View> = WeakReference(host)
    val onClickListener: View.OnClickListener?
    val isCodelessEnabled = true

    override fun onClick(view: View) {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            // The captured listener runs first, so the view's own click behaviour happens before
            // logging.
            if (onClickListener != null) {
                onClickListener.onClick(view)
            }
            val hostView = hostRef.get()
            val rootView = viewRef.get()
            // If either view has been garbage collected, the event is not logged, but the captured
            // listener has already run.
            if (hostView != null && rootView != null) {
                EventLogger.logEvent(binding, hostView, rootView)
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(this, e)
        }
    }

    init {
        // The listener is captured once here and reused on every click.
        onClickListener = k5.e_2.e(view)
    }
}
