/*
 * Lazily copies the saved analytics user id from the app's default shared preferences into a
 * static field, at most once per process.
 */
package app.events.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AnalyticsUserIdStore {
    public static volatile boolean loaded;
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static String userID;

    public static void load() {
        // Double-checked loading: the volatile flag skips the lock after the first load, and the
        // second check under the write lock keeps two racing callers from both reading
        // preferences.
        if (!loaded) {
            lock.writeLock().lock();

            try {
                if (!loaded) {
                    Context context = FacebookSdk.getApplicationContext();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Stays null when no id has been saved.
                    userID = preferences.getString("com.facebook.appevents.AnalyticsUserIDStore.userID", (String)null);
                    loaded = true;
                }

            } finally {
                lock.writeLock().unlock();
            }

        }
    }
}
