/*
 * Holds one tab's inflated binding so KeyTabAdapter can rebind model and selection without
 * inflating again; VIEW_TYPE is fixed at 0.
 */
package app.searchmain;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.TabKeyItemBinding;

public final class TabKeyViewHolder extends ViewHolder {

    public static final int VIEW_TYPE;
    public final TabKeyItemBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public TabKeyViewHolder(TabKeyItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
