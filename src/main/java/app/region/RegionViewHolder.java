/*
 * Holds one region row's binding alongside its root view, so the adapter can reach the row's views
 * without looking them up again.
 */
package app.region;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.RegionItemBinding;

public final class RegionViewHolder extends ViewHolder {
    public static final int $stable = 0;
    public static final int viewType = 0;
    public final RegionItemBinding binding;

    public RegionViewHolder(RegionItemBinding regionItemBinding) {
        super(regionItemBinding.getRoot());
        this.binding = regionItemBinding;
    }
}
