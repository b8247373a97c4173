/*
 * Lists ProviderModel entries as booking rows on the car detail screen, one row per item, each
 * bound by ProviderItemViewHolder with the activity as click listener. Unlike DealListAdapter's
 * deal mode it has no separate display list and a single view type.
 */
package app.deals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.searchmain.CarInteractionListener;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.ProviderModel;
import com.zennoto.rentalcars.ui.cardetail.CarDetailActivity4;

import databinding.CarDealItemBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AppLogger;

import org.jetbrains.annotations.NotNull;

public final class ProviderListAdapter extends RecyclerView.Adapter {
    public final CarInteractionListener listener;
    /**
     * Starts empty, and nothing in this class adds to it, so rows appear only after entries are
     * added to this public list.
     */
    public final ArrayList items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProviderItemViewHolder pHolder = (ProviderItemViewHolder) holder;
        View itemView = pHolder.itemView;

        Object displaylistItem = items.get(position);
        Intrinsics.checkNotNullExpressionValue(displaylistItem, "get(...)");
        ProviderModel providerModel = (ProviderModel) displaylistItem;
        // A bind failure hides the row and shrinks it to zero size, so one bad provider does not
        // break the list.
        try {
            AppLogger.log("displaylistitem = " + providerModel);
            pHolder.bind(providerModel, listener);

            // Restoring visibility and full-width, wrap-height params undoes a collapse that a
            // previous failed bind left on this recycled view.
            itemView.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        } catch (Exception e) {
            e.printStackTrace();
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int type) {
        // Every row uses car_deal_item, since there is no getItemViewType override and all rows
        // share view type 0.
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int viewType = ProviderItemViewHolder.viewType;
        CarDealItemBinding binding = (CarDealItemBinding) DataBindingUtil.inflate(layoutInflater,
                R.layout.car_deal_item, parent, false, DataBindingUtil.getDefaultComponent());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ProviderItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ProviderListAdapter(@NotNull CarDetailActivity4 carInterface) {
        Intrinsics.checkNotNullParameter(carInterface, "carInterface");
        this.listener = carInterface;
        items = new ArrayList<>();
    }
}
