package app.ui.bindings;

import androidx.recyclerview.widget.RecyclerView;

import databinding.DestItemBinding;

/**
 * A row of the car location lists (layout dest_item), filled by OfferAdapter mode 1.
 */
public final class LocationViewHolder extends RecyclerView.ViewHolder {
    /** The single row type of these lists. */
    public static final int viewType = 0;

    public final DestItemBinding binding;

    public LocationViewHolder(DestItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
