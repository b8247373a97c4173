/*
 * Success listener that passes the task result straight to the stored callback. Both branches of
 * the kind switch do the same thing, so kind does not change the outcome.
 */
package app.main.listeners;

import app.functions.OneArgFunction;
import app.tasks.SuccessListener;

import com.zennoto.rentalcars.ui.main.MainActivity4;

public final class ResultCallback2 implements SuccessListener {
    public final int kind;
    public final OneArgFunction callback;

    /**
     * The constructor argument order is the reverse of the field order: the position comes first.
     */
    public ResultCallback2(int position, SuccessHandler callback) {
        this.kind = position;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object r) {
        switch (kind) {
            case 0: {
                int startCount = MainActivity4.startCount;
                // The result goes to the callback as it is, with no cast or null check.
                callback.invoke(r);
                return;
            }
            default: {
                int startCount = MainActivity4.startCount;
                callback.invoke(r);
                return;
            }
        }
    }
}
