package app.scopes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle of one activity-retained component: it lives across configuration changes and ends
 * when the retaining view model is cleared, which calls dispatchOnCleared.
 */
public final class RetainedLifecycleHolder {
    public final List<Runnable> onClearedListeners = new ArrayList<>();
    public boolean cleared = false;

    public void addOnClearedListener(Runnable listener) {
        if (cleared) {
            throw new IllegalStateException("The retained lifecycle has already been cleared.");
        }
        onClearedListeners.add(listener);
    }

    public void dispatchOnCleared() {
        cleared = true;
        for (Runnable listener : onClearedListeners) {
            listener.run();
        }
        onClearedListeners.clear();
    }
}
