/*
 * Runs a single event name through the integrity-detection model and decides whether to keep the
 * event based on its predicted label. shouldKeepEvent passes the name with a zeroed dense input to
 * ModelManager.predict and compares the first returned label against "none". The static enabled
 * and available flags are not read here.
 */
package app.analytics.filter;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import com.facebook.appevents.ml.ModelManager;

public final class ModelEventFilter {
    public static final ModelEventFilter INSTANCE = new ModelEventFilter();
    public static boolean available;
    public static boolean enabled;

    /**
     * Keeps the event unless the classifier's prediction is "none". A null result array or a null
     * first entry becomes "none". Returns false when CrashShieldHandler flags this object or the outer
     * block throws.
     */
    public final boolean shouldKeepEvent(String event) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }
        try {
            String prediction = null;
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    // One row of 30 zeros is sent as the dense input, paired by index with the
                    // single event string.
                    float[] vector = new float[30];
                    for (int i = 0; i < 30; i++) {
                        vector[i] = 0.0f;
                    }
                    String[] decoded = ModelManager.predict(
                            ModelManager.Task.MTML_INTEGRITY_DETECT,
                            new float[][]{vector},
                            new String[]{event}
                    );

                    if (decoded != null) {
                        // Only the first label is read because only one event was passed in.
                        prediction = decoded[0];
                        if (prediction == null) {
                            prediction = "none";
                        }
                    } else {
                        prediction = "none";
                    }
                } catch (Throwable t) {
                    // After a failed prediction, prediction is still null, and areEqual("none",
                    // null) is false, so the event is kept.
                    CrashShieldHandler.handleThrowable(t, this);
                }
            }

            return !kotlin.jvm.internal.Intrinsics.areEqual("none", prediction);
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
            return false;
        }
    }
}
