/*
 * Builds, once at class load, an int array with one slot per SearchField constant and writes the
 * codes 1 to 4 into slots 0, 1, 7 and 6; every other slot stays 0.
 */
package app.hotels.coroutines;

import app.helpers.SearchField;

// Ordinal lookup table for switches over SearchField
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$helpers$SearchField;

    static {
        // Each write sits in its own try, so a NoSuchFieldError skips only that one entry and the
        // rest are still filled.
        int[] is = new int[SearchField.values().length];
        try {
            SearchField field = SearchField.DESTINATION;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SearchField field = SearchField.DESTINATION;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SearchField field = SearchField.DESTINATION;
            is[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SearchField field = SearchField.DESTINATION;
            is[6] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$helpers$SearchField = is;
    }
}
