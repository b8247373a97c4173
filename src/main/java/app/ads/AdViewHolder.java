/*
 * Keeps a row's inflated binding, whose root view becomes the row, so binding can set its fields.
 */
package app.ads;

import databinding.ItemNativeAdBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AdViewHolder extends ViewHolder {
   public AdViewHolder(ItemNativeAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ItemNativeAdBinding binding;
}
