/*
 * A RecyclerView holder whose item view is the root of a TitleItemBinding. It keeps the binding so
 * the adapter can set the title views.
 */
package ui.filter.holders;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.TitleItemBinding;

public final class TitleViewHolder extends ViewHolder {

    public static final int VIEW_TYPE = 0;

    public final TitleItemBinding binding;


    public TitleViewHolder(TitleItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
