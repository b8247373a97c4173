package app.searchmain;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.CarItemBinding;

/**
 * Holder of one car result row, keeping its inflated binding for later binds.
 */
public final class CarItemViewHolder extends ViewHolder {

    /**
     * Always 0. No other value is ever assigned here.
     */
    public static final int VIEW_TYPE;
    public final CarItemBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public CarItemViewHolder(CarItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
