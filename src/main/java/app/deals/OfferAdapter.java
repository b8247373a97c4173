/*
 * Feeds a RecyclerView either with destination rows or with offer chips, chosen by which
 * constructor built it. Location mode (1) binds LocationListModel items to dest_item rows whose
 * container reports clicks to the LocationInterface. Chip mode (0) starts with no items, shows
 * OfferItem name and icon in chip_item rows, and uses its Context to load icon drawables;
 * updateOffers swaps in a new list and redraws.
 */
package app.deals;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionClickListener;
import app.ui.bindings.LocationInterface;
import app.ui.bindings.LocationViewHolder;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.LocationListModel;
import com.zennoto.rentalcars.dataprovider.OfferItem;

import databinding.DestItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.EmptyList;

import androidx.core.content.ContextCompat;

public final class OfferAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * A LocationInterface in mode 1 or a Context in mode 0; binding casts it to the type its mode
     * stored.
     */
    public final Object contextOrListener;
    public final int mode;
    
    /**
     * Location mode starts with an empty ArrayList.
     */
    public OfferAdapter(LocationInterface locInterface) {
        mode = 1;
        Intrinsics.checkNotNullParameter(locInterface, "locInterface");
        contextOrListener = locInterface;
        items = new ArrayList();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int type) {
        // Any mode other than 1 builds chip rows.
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                int viewType = LocationViewHolder.viewType;
                DestItemBinding binding = (DestItemBinding) DataBindingUtil.inflate(layoutInflater,
                        R.layout.dest_item, parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new LocationViewHolder(binding);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item, parent, false);
                Intrinsics.checkNotNull(inflate);
                return new ChipViewHolder(inflate);
            }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (mode) {
            case 1:
                // Location rows each get their own view type, one per position; chips all share
                // type 0.
                viewType = position;
                break;
        }
        return viewType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 1:
                LocationViewHolder lHolder = (LocationViewHolder) holder;
                Object get = items.get(position);
                Intrinsics.checkNotNullExpressionValue(get, "get(...)");
                LocationListModel item = (LocationListModel) get;
                LocationInterface contextOrListener = (LocationInterface) this.contextOrListener;

                // Throws if the stored listener is null, though the constructor already rejects
                // null.
                Intrinsics.checkNotNullParameter(contextOrListener, "locInterface");
                DestItemBinding binding = lHolder.binding;
                binding.setModel(item);
                // Built anew on each bind so a click on the container reports this row's own item.
                View.OnClickListener listener = new ActionClickListener(1,contextOrListener,item);
                binding.container.setOnClickListener(listener);
                break;
            default:
                ChipViewHolder chipViewHolder = (ChipViewHolder) holder;
                // The cast throws if the chip list holds anything other than OfferItem.
                OfferItem offerItem = (OfferItem) items.get(position);
                // The name is set even when null. A null icon clears the icon a recycled chip showed.
                String offerItemName = offerItem.getName();
                chipViewHolder.nameView.setText(offerItemName);
                Number iconNumber = offerItem.getIcon();
                if (iconNumber!=null){
                    // The icon is a drawable resource id, resolved against the Context stored by
                    // the chip-mode constructor.
                    int icon = iconNumber.intValue();
                    Drawable iconDrawable = ContextCompat.getDrawable((Context) this.contextOrListener, icon);
                    chipViewHolder.icon.setImageDrawable(iconDrawable);
                } else {
                    chipViewHolder.icon.setImageDrawable(null);
                }
        }

    }

    @Override
    public int getItemCount() {
        int count;
        switch (mode) {
            case 1:
                count = ((ArrayList) items).size();
                break;
            default:
                count = items.size();
                break;
        }
        return count;
    }

    /**
     * Chip mode: shows offers (OfferItem chips) in place of the current ones.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateOffers(List offers) {
        // The list itself is kept, not copied, so the caller's later edits to it appear on the
        // next redraw.
        this.items = offers;
        notifyDataSetChanged();
    }

    public OfferAdapter(Context context) {
        // Chip mode starts with the shared empty list, so the count is 0 until updateOffers
        // supplies offers.
        EmptyList noOffers = EmptyList.INSTANCE;
        this.mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        this.contextOrListener = context;
        this.items = noOffers;
    }
}
