package app.searchmain;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.CarItemBinding;

/**
 * Holder that keeps the inflated ad loader binding for binding later.
 */
public final class AdLoaderViewHolder extends ViewHolder {

    /**
     * Always 0. No other value is ever assigned here.
     */
    public static final int VIEW_TYPE;
    public final CarItemBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public AdLoaderViewHolder(CarItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
