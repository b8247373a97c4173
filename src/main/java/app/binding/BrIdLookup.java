package app.binding;

import android.util.SparseArray;

/**
 * Ids of the variables the binding classes take (what data binding generates as BR) and, for
 * DataBinderMapperImpl.convertBrIdToString, the name of each id. 0 is the id a change of a whole
 * observed object reports.
 */
public final class BrIdLookup {
    public static final int _all = 0;
    public static final int ad = 1;
    public static final int adData = 2;
    public static final int agencyLogo = 3;
    public static final int car = 4;
    public static final int carThumb = 5;
    public static final int data = 6;
    public static final int destination = 7;
    public static final int model = 8;
    public static final int selected = 9;
    public static final int viewModel = 10;

    public static final SparseArray<String> keys = new SparseArray<>(11);

    static {
        keys.put(_all, "_all");
        keys.put(ad, "ad");
        keys.put(adData, "adData");
        keys.put(agencyLogo, "agencyLogo");
        keys.put(car, "car");
        keys.put(carThumb, "carThumb");
        keys.put(data, "data");
        keys.put(destination, "destination");
        keys.put(model, "model");
        keys.put(selected, "selected");
        keys.put(viewModel, "viewModel");
    }

    private BrIdLookup() {
    }
}
