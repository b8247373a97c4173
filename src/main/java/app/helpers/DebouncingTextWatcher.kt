/*
 * Delivers text only after typing pauses: each edit cancels the previous pending job and starts
 * one that waits 300 ms before calling back.
 */
package app.helpers

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncingTextWatcher(
    private val searchJobRef: Ref.ObjectRef<Job?>,
    private val coroutineScope: LifecycleCoroutineScope,
    private val onDebouncedTextChanged: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Cancelling through the shared reference drops the earlier edit, so a burst of typing
        // yields a single callback.
        searchJobRef.element?.cancel()

        searchJobRef.element = coroutineScope.launch {
            delay(300L) // Debounce delay
            editable?.toString()?.let(onDebouncedTextChanged)
        }
    }
}
