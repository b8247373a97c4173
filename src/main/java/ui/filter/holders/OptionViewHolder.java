package ui.filter.holders;

import recycler.BaseViewHolder;

import databinding.RadioItemBinding;

/**
 * The binding's root view becomes this holder's item view.
 */
public final class OptionViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public final RadioItemBinding binding;

    public OptionViewHolder(RadioItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
