/*
 * Handles four kinds of click, chosen by kind, with target and payload stored untyped and cast in
 * each branch. Kind 0 flips the selection of an OptionModel in a DealListAdapter and reports the
 * changed list. Kind 1 reports an ad click together with its position, and kind 2 reports a car
 * click. Any other kind selects a tab in a KeyTabAdapter. The objects passed in must match the
 * kind, or the casts throw ClassCastException.
 */
package ui.filter.holders;

import android.view.View;

import app.deals.DealListAdapter;
import app.searchmain.CarInteractionListener;
import app.searchmain.KeyTabAdapter;

import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.CarModel;
import com.zennoto.rentalcars.dataprovider.KeyTabModel;
import com.zennoto.rentalcars.dataprovider.OptionModel;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;

    /**
     * The roles of the arguments depend on kind: for kind 0 the target is the OptionModel and the
     * payload is the DealListAdapter, while for 1 and 2 the target is the CarInteractionListener.
     */
    public OptionClickListener(Object target, Object payload, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Fixes kind at 3, which falls into the default tab-selection branch.
     */
    public OptionClickListener(KeyTabAdapter keyTabAdapter, int position, KeyTabModel keyTabModel) {
        kind = 3;
        this.target = keyTabAdapter;
        this.position = position;
        this.payload = keyTabModel;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                OptionModel optionModel = (OptionModel) target;
                DealListAdapter dealListAdapter = (DealListAdapter) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionModel, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealListAdapter, "this$0");
                // areEqual against TRUE counts a null selection as unselected, so null or false
                // becomes true and true becomes false.
                optionModel.setSelected(!kotlin.jvm.internal.Intrinsics.areEqual(optionModel.getSelected(), Boolean.TRUE));
                // Replaces the entry at position, so position must be a valid index into items.
                dealListAdapter.items.set(position, optionModel);
                dealListAdapter.notifyDataSetChanged();
                ((FilterInterface) dealListAdapter.listener).onOptionsChanged(dealListAdapter.items, (String) dealListAdapter.data);
                return;
            }
            case 1: {
                CarInteractionListener carInterface = (CarInteractionListener) target;
                AdsData data = (AdsData) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(carInterface, "$carInterface");
                carInterface.onAdClicked(data, position);
                return;
            }
            case 2: {
                CarInteractionListener carInterface = (CarInteractionListener) target;
                CarModel data = (CarModel) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(carInterface, "$carInterface");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "$data");
                carInterface.onCarClicked(data);
                return;
            }
            default: {
                KeyTabAdapter keyTabAdapter = (KeyTabAdapter) target;
                KeyTabModel keyTabModel = (KeyTabModel) payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyTabAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyTabModel, "$data");
                // A click on the tab that is already selected does nothing. For example, with
                // selectedIndex 2 and position 2 there is no callback and no refresh.
                if (keyTabAdapter.selectedIndex != position) {
                    keyTabAdapter.selectedIndex = position;
                    keyTabAdapter.carInterface.onTabSelected(keyTabModel);
                    keyTabAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
        }
    }
}
