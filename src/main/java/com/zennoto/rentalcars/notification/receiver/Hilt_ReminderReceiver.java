package com.zennoto.rentalcars.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of ReminderReceiver: the first broadcast injects the receiver's fields from the
 * application's singleton component, so a subclass can use them after super.onReceive.
 */
public abstract class Hilt_ReminderReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    Context application = context.getApplicationContext();
                    // The application may hand out a locale-wrapped context; the application
                    // context of that one is the Application itself.
                    if (!(application instanceof GeneratedComponentManager)) {
                        application = application.getApplicationContext();
                    }
                    ((ReminderReceiver_GeneratedInjector) ((GeneratedComponentManager) application).generatedComponent())
                            .injectReminderReceiver((ReminderReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
