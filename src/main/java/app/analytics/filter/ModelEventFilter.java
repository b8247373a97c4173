package app.analytics.filter;

import crashguard.CrashGuard;

import ml.TextClassifier;

public final class ModelEventFilter {
    public static final ModelEventFilter INSTANCE = new ModelEventFilter();
    public static boolean available;
    public static boolean enabled;

    /**
     * Keeps the event unless the classifier's prediction is "none". A null result array or a null
     * first entry becomes "none". Returns false when CrashGuard blocks this object or the outer
     * block throws.
     */
    public final boolean shouldKeepEvent(String event) {
        if (CrashGuard.isBlocked(this)) {
            return false;
        }
        try {
            String prediction = null;
            if (!CrashGuard.isBlocked(this)) {
                try {
                    // Fixed 30-float feature vector, passed with the event text as a single row.
                    float[] vector = new float[30];
                    for (int i = 0; i < 30; i++) {
                        vector[i] = 0.0f;
                    }
                    String[] decoded = TextClassifier.classify(
                            1,
                            new float[][]{vector},
                            new String[]{event}
                    );

                    if (decoded != null) {
                        prediction = decoded[0];
                        if (prediction == null) {
                            prediction = "none";
                        }
                    } else {
                        prediction = "none";
                    }
                } catch (Throwable t) {
                    CrashGuard.handleThrowable(this, t);
                }
            }

            return !com.google.firebase.crashlytics.internal.log.b_2.d("none", prediction);
        } catch (Throwable th) {
            CrashGuard.handleThrowable(this, th);
            return false;
        }
    }
}
