package app.main.listeners;

import app.lifecycle.ActivityCallback;

import com.zennoto.rentalcars.ui.main.MainActivity4;

/**
 * Keeps the MainActivity4 it is given and adds no behaviour of its own.
 */
public final class ActivityHolder implements ActivityCallback {
    public final MainActivity4 activity;

    public ActivityHolder(MainActivity4 mainActivity4) {
        this.activity = mainActivity4;
    }
}
