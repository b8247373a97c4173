@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codeless

import android.view.View
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

/**
 * Runs the view's previous listener, then logs the binding's event. Views are held weakly, and
 * logging is skipped once either has been collected.
 */
class CodelessClickListener(val binding: EventBinding, host: View, view: View) :
    View.OnClickListener {
    val viewRef: WeakReference<View> = WeakReference(view)
    val hostRef: WeakReference<View> = WeakReference(host)
    val onClickListener: View.OnClickListener?
    val isCodelessEnabled = true

    override fun onClick(view: View) {
        // Once this object is flagged, clicks do nothing, not even the previous listener.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            if (onClickListener != null) {
                onClickListener.onClick(view)
            }
            val hostView = hostRef.get()
            val rootView = viewRef.get()
            if (hostView != null && rootView != null) {
                CodelessLoggingEventListener.logEvent(binding, hostView, rootView)
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    init {
        onClickListener = ViewHierarchy.getExistingOnClickListener(view)
    }
}
