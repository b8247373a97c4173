package analytics.events;

import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the list built from the event through RemoteServiceWrapper as custom app events.
 */
public final class EventLogTask implements Runnable {
    public final int kind;
    public final String applicationId;
    public final AppEvent event;

    public EventLogTask(String applicationId, AppEvent event, int kind) {
        this.kind = kind;
        this.applicationId = applicationId;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                String applicationId = this.applicationId;
                AppEvent event = this.event;
                OnDeviceProcessingManager processor = OnDeviceProcessingManager.INSTANCE;
                if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                        Intrinsics.checkNotNullParameter(event, "$event");
                        List list = CollectionsKt.listOf(event);
                        // A separate guard means a failure in sendCustomEvents is charged to
                        // RemoteServiceWrapper, not OnDeviceProcessingManager, and run still returns
                        // normally.
                        if (!CrashShieldHandler.isObjectCrashing(RemoteServiceWrapper.class)) {
                            try {
                                RemoteServiceWrapper.sendCustomEvents(applicationId, list);
                            } catch (Throwable throwable) {
                                CrashShieldHandler.handleThrowable(throwable, RemoteServiceWrapper.class);
                            }
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, OnDeviceProcessingManager.class);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
