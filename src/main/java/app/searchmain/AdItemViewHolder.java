/*
 * Holds one RecyclerView row inflated from the loader-ad item layout, keeping its binding so each
 * later bind reuses the same views.
 */
package app.searchmain;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.ItemLoaderAdBinding;

public final class AdItemViewHolder extends ViewHolder {

    public static final int VIEW_TYPE;
    public final ItemLoaderAdBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public AdItemViewHolder(ItemLoaderAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
