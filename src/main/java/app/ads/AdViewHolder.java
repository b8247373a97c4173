package app.ads;

import com.zennoto.rentalcars.databinding.ItemNativeAdBinding;

import o1.y1_2;

/**
 * Keeps the inflated item binding so binding can reach the item's views.
 */
public final class AdViewHolder extends y1_2 {
   public AdViewHolder(ItemNativeAdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ItemNativeAdBinding binding;
}
