/*
 * Pairs a FilterActivity4 with a CountClassModel as a ResultCallback. The shown code only stores
 * these two references.
 */
package ui.filter.holders;

import callbacks.ResultCallback;

import com.zennoto.rentalcars.dataprovider.CountClassModel;
import com.zennoto.rentalcars.ui.filter.FilterActivity4;

public final class FilterCountCallback implements ResultCallback {
    public final FilterActivity4 activity;

    public final CountClassModel countClass;

    public FilterCountCallback(FilterActivity4 filterActivity4, CountClassModel countClassModel) {
        this.activity = filterActivity4;
        this.countClass = countClassModel;
    }
}
