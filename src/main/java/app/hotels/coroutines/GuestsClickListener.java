/*
 * One listener class serves two buttons of the guests screen, chosen by action: 0 closes the
 * screen with no result data, and any other value saves the current guest model as JSON under
 * "hotel_guests" and returns it to the caller with RESULT_OK. Both paths set resultSet before
 * finishing.
 */
package app.hotels.coroutines;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;

import com.zennoto.rentalcars.dataprovider.GuestModel;
import com.zennoto.rentalcars.ui.hotels.GuestsActivity;
import com.zennoto.rentalcars.ui.hotels.GuestsViewModel;
import com.google.gson.Gson;

public final class GuestsClickListener implements View.OnClickListener {
    public final int action;
    public final GuestsActivity activity;

    public GuestsClickListener(GuestsActivity guestsActivity, int action) {
        this.action = action;
        this.activity = guestsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GuestsActivity guestsActivity = this.activity;
                guestsActivity.resultSet = true;
                guestsActivity.finish();
                return;
            default:
                GuestsActivity guestsActivity2 = this.activity;
                guestsActivity2.resultSet = true;
                GuestModel guestModel = guestsActivity2.getViewModel().getGuestModel();
                PreferenceStore preferenceStore = guestsActivity2.preferences;
                // The cast requires preferences to be a PreferencesStore; any other
                // PreferenceStore type throws ClassCastException.
                PreferencesStore preferencesStore = (PreferencesStore) preferenceStore;
                String json = new Gson().toJson(guestModel);
                // apply writes to disk in the background, so finish does not wait for the save.
                preferencesStore.prefs.edit().putString("hotel_guests", json).apply();
                Intent intent = new Intent();
                // The same model object is stored and returned, so the saved copy and the caller's
                // copy match.
                intent.putExtra("result", guestModel);
                // GuestsResultCallback reads the model back from the "result"
                // extra only with this code.
                guestsActivity2.setResult(Activity.RESULT_OK, intent);
                guestsActivity2.finish();
                return;
        }
    }
}
