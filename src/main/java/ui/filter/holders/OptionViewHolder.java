/*
 * A RecyclerView holder whose item view is the root of a RadioItemBinding. It keeps the binding so
 * the adapter can reach the row's views.
 */
package ui.filter.holders;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.RadioItemBinding;

public final class OptionViewHolder extends ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final RadioItemBinding binding;

    public OptionViewHolder(RadioItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
