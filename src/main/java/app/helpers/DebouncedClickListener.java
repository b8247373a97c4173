/*
 * Click listener that passes a click to the wrapped action only when at least one second has
 * passed since the last click it let through. It times clicks with the elapsed-realtime clock, so
 * changes to the wall clock do not affect it.
 */
package app.helpers;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class DebouncedClickListener implements View.OnClickListener {

    private final Function1<? super View, Unit> action;

    private final int debounceIntervalMs = 1000;
    private long lastClickTime = 0L;

    public DebouncedClickListener(Function1<? super View, Unit> action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        // Ignore clicks that arrive within the debounce interval of the previous one.
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 5000, 5600 and 6100 ms. The second is dropped (600 < 1000) without
        // moving lastClickTime, so the third (1100 after the first) goes through.
        if (now - lastClickTime < debounceIntervalMs) return;
        lastClickTime = now;
        action.invoke(v);
    }
}
