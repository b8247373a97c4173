/*
 * Runs one deferred send of a logged event for an application id, choosing the path by kind. Kind
 * 0 passes the event straight to CarListAdapter.sendEvent. Any other kind turns the event into a
 * list and passes it to EventServiceClient.sendEvents. Before each call, CrashGuard is asked
 * whether the target class is flagged as crashing, and if it is, the call is skipped. Any
 * throwable is handed to CrashGuard.handleThrowable, so nothing escapes run() to the thread
 * executing the task.
 */
package analytics.events;

import app.events.store.LoggedEvent;

import java.util.List;

import processing.DeviceEventProcessor;
import processing.EventServiceClient;
import safety.CrashGuard;

public final class EventLogTask implements Runnable {
    /**
     * Selects the branch in run(): 0 takes the direct path, and every other value takes the list
     * path.
     */
    public final int kind;
    public final String applicationId;
    public final LoggedEvent event;

    public EventLogTask(String applicationId, LoggedEvent event, int kind) {
        this.kind = kind;
        this.applicationId = applicationId;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String applicationId = this.applicationId;
                LoggedEvent event = this.event;
                // If CrashGuard reports the class as crashing, the task returns without sending
                // anything.
                if (!CrashGuard.isCrashing(CarListAdapter.class)) {
                    try {
                        // A null id or event makes these checks throw inside the try, so the null
                        // is only reported to CrashGuard and never sent.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                        CarListAdapter.INSTANCE.sendEvent(applicationId, event);
                        return;
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(CarListAdapter.class, throwable);
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                String applicationId = this.applicationId;
                LoggedEvent event = this.event;
                DeviceEventProcessor processor = DeviceEventProcessor.INSTANCE;
                if (!CrashGuard.isCrashing(DeviceEventProcessor.class)) {
                    try {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                        List list = com.google.firebase.crashlytics.internal.log.b_2.P(event);
                        // The inner guard and catch charge a failure of sendEvents to
                        // EventServiceClient, so it never reaches the outer catch for
                        // DeviceEventProcessor.
                        if (!CrashGuard.isCrashing(EventServiceClient.class)) {
                            try {
                                EventServiceClient.INSTANCE.sendEvents(2, applicationId, list);
                            } catch (Throwable throwable) {
                                CrashGuard.handleThrowable(EventServiceClient.class, throwable);
                            }
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(DeviceEventProcessor.class, throwable);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
