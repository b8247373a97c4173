/*
 * Click handler for the notification sheet. Both branches dismiss the sheet and save notif_skip =
 * true in the activity's preferences. Only kind 0 then asks OneSignal to prompt for push
 * permission, and any other kind, not just 1, takes the plain skip path.
 */
package app.main.listeners;

import android.view.View;

import app.notif.NotifSheet;
import app.prefs.PreferencesStore;

import com.zennoto.rentalcars.ui.main.MainActivity4;
import com.onesignal.OneSignal;

public final class NotifSkipClickListener implements View.OnClickListener {
    public final int kind;
    public final NotifSheet notifSheet;
    public final MainActivity4 activity;

    /**
     * The constructor's argument order differs from the field order: the last argument becomes
     * kind.
     */
    public NotifSkipClickListener(NotifSheet sheet, MainActivity4 mainActivity4, int position) {
        this.kind = position;
        this.notifSheet = sheet;
        this.activity = mainActivity4;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                final NotifSheet notifSheet = (NotifSheet) NotifSkipClickListener.this.notifSheet;
                int startCount = MainActivity4.startCount;
                // The sheet is dismissed before the flag is written.
                notifSheet.dismiss();
                ((PreferencesStore) NotifSkipClickListener.this.activity.getAppPreferences()).sharedPreferences.edit().putBoolean("notif_skip", true).apply();
                // The prompt comes only after the skip flag has been saved.
                OneSignal.promptForPushNotifications();
                return;
            }
            default: {
                final NotifSheet notifSheet = (NotifSheet) NotifSkipClickListener.this.notifSheet;
                int startCount = MainActivity4.startCount;
                notifSheet.dismiss();
                ((PreferencesStore) NotifSkipClickListener.this.activity.getAppPreferences()).sharedPreferences.edit().putBoolean("notif_skip", true).apply();
                return;
            }
        }
    }
}
