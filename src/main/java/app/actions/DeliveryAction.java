/*
 * Runs a stored result by passing its value to one handler. Success and Failure values go to the
 * same handle method, so the handler must tell them apart itself.
 */
package app.actions;

import handler.ActionHandler;

import outcome.EventSwitchMap;
import outcome.Failure;
import outcome.Success;

import androidx.fragment.app.y_2;

public final class DeliveryAction implements HomeFragment {
    public final ActionHandler deliver;
    public final EventSwitchMap result;

    public DeliveryAction(ActionHandler deliver, EventSwitchMap result) {
        this.deliver = deliver;
        this.result = result;
    }

    @Override
    public final void run() {
        EventSwitchMap result = this.result;
        if (result instanceof Success) {
            this.deliver.handle(((Success) result).value);
        } else if (result instanceof Failure) {
            this.deliver.handle(((Failure) result).value);
        } else {
            // A result that is neither Success nor Failure, including null, throws here instead of
            // being ignored.
            throw new y_2(0);
        }
    }
}
