/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor used. Mode 0 lists provider
 * deals on the car detail screen: data holds ProviderDisplayModel rows, and each row picks its
 * ProviderModel from items by provider index. Mode 1 lists the options of one filter section as
 * radio rows, showing at most three while collapsed. setItems replaces items and redraws; callers
 * that change expanded call refresh.
 */
package app.deals;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.searchmain.CarInteractionListener;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.OptionModel;
import com.zennoto.rentalcars.dataprovider.ProviderDisplayModel;
import com.zennoto.rentalcars.dataprovider.ProviderModel;
import com.zennoto.rentalcars.ui.cardetail.CarDetailActivity4;

import databinding.CarDealItemBinding;
import databinding.RadioItemBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AppLogger;

import org.jetbrains.annotations.NotNull;

import ui.filter.holders.FilterInterface;
import ui.filter.holders.OptionClickListener;
import ui.filter.holders.OptionViewHolder;

public final class DealListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the CarDetailActivity4 in mode 0, cast to CarInteractionListener when binding, or the
     * FilterInterface in mode 1.
     */
    public final Object listener;
    /**
     * The ArrayList of display rows in mode 0, the section name String in mode 1.
     */
    public final Serializable data;
    public final ArrayList items;
    /**
     * Read only in mode 1, where false caps the row count at three.
     */
    public boolean expanded;
    public final int mode;

    @Override
    public int getItemViewType(int position){
        // Each position is its own view type, so a recycled holder is only reused at the same
        // position.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                ProviderDealViewHolder pHolder = (ProviderDealViewHolder) holder;
                View itemView = pHolder.itemView;

                Object displaylistItem = ((ArrayList) data).get(position);
                Intrinsics.checkNotNullExpressionValue(displaylistItem, "get(...)");
                ProviderDisplayModel displayItem = (ProviderDisplayModel) displaylistItem;
                try {
                    Integer providerIndex = displayItem.getProviderIndex();
                    // A display row with no provider index shows the first provider.
                    int index = providerIndex != null ? providerIndex : 0;
                    Object providerItem = items.get(index);
                    Intrinsics.checkNotNullExpressionValue(providerItem, "get(...)");
                    ProviderModel model = (ProviderModel) providerItem;

                    AppLogger.log("displaylistitem = " + displayItem + " and size = " + model);
                    pHolder.bind(model, (CarInteractionListener) listener, displayItem);

                    // Restoring visibility and full-width params undoes a collapse left on this
                    // view by an earlier failed bind.
                    itemView.setVisibility(View.VISIBLE);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                } catch (Exception e) {
                    // Any failure, such as an index past the end of items or a cast to the wrong
                    // model, collapses the row to zero size instead of crashing the list.
                    e.printStackTrace();
                    itemView.setVisibility(View.GONE);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
                break;
            case 1:
                OptionViewHolder oHolder = (OptionViewHolder) holder;
                OptionModel item = (OptionModel) items.get(position);
                RadioItemBinding binding = oHolder.binding;
                binding.setModel(item);
                // The divider is hidden under the last visible row. Collapsed with 5 items, three
                // rows show and row 2 has no divider; expanded, row 4 is last; collapsed with 2
                // items, row 1 is last.
                if (expanded) {
                    if (position==items.size()-1)
                        binding.divider.setVisibility(View.GONE);
                    else
                        binding.divider.setVisibility(View.VISIBLE);
                } else {
                    if (position==2)
                        binding.divider.setVisibility(View.GONE);
                    else{
                        if (position==items.size()-1)
                            binding.divider.setVisibility(View.GONE);
                        else
                            binding.divider.setVisibility(View.VISIBLE);

                    }
                }
                // A fresh listener is made on every bind so a click reports this row's current
                // item and position.
                OptionClickListener clickListener = new OptionClickListener(item, this, position, 0);
                oHolder.itemView.setOnClickListener(clickListener);
                break;
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int type) {
        // mode is only ever 0 or 1, as set by the two constructors.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                int viewType = ProviderDealViewHolder.viewType;
                CarDealItemBinding binding = (CarDealItemBinding) DataBindingUtil.inflate(layoutInflater,
                        R.layout.car_deal_item, parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new ProviderDealViewHolder(binding);
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater optionInflater = LayoutInflater.from(parent.getContext());
                int optionViewType = OptionViewHolder.VIEW_TYPE;
                RadioItemBinding optionBinding = (RadioItemBinding) DataBindingUtil.inflate(optionInflater,
                        R.layout.radio_item, parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(optionBinding, "inflate(...)");
                return new OptionViewHolder(optionBinding);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                // Mode 0 counts display rows, not providers, so items may be longer or shorter
                // than the list shown.
                return ((ArrayList) data).size();
        }
        if (expanded)
            return items.size();
        // Collapsed: 5 items give 3 rows, 2 items give 2.
        return items.size()>3?3:items.size();
    }

    /**
     * Option mode starts empty and expanded.
     */
    public DealListAdapter(FilterInterface filterInterface, String sectionName) {
        mode = 1;
        Intrinsics.checkNotNullParameter(filterInterface, "filterInterface");
        this.listener = filterInterface;
        this.data = sectionName;
        items = new ArrayList<>();
        this.expanded = true;
    }

    /**
     * Deal mode: providers and display rows both start empty, and expanded is set though only
     * option mode reads it.
     */
    public DealListAdapter(@NotNull CarDetailActivity4 carInterface) {
        mode = 0;
        Intrinsics.checkNotNullParameter(carInterface, "carInterface");
        this.listener = carInterface;
        items = new ArrayList<>();
        this.data = new ArrayList<>();
        expanded = true;

    }

    /** Redraws every row, after items or expanded changed. */
    @SuppressLint({"NotifyDataSetChanged"})
    public final void refresh() {
        notifyDataSetChanged();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setItems(List<Object> newItems) {
        // Both modes copy the given elements into the adapter's own list, so later changes to
        // newItems are not seen. Mode 0 treats null as empty; mode 1 throws on null before
        // clearing, leaving the old items.
        switch (mode) {
            case 0:
                items.clear();
                if (newItems!=null)
                    items.addAll(newItems);
                notifyDataSetChanged();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(newItems, "it");
                items.clear();
                items.addAll(newItems);
                notifyDataSetChanged();
                break;
        }
    }
}
