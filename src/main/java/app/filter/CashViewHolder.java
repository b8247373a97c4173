/*
 * Holds the CashItemBinding for one currency row so the adapter's currency mode can reach the
 * row's views.
 */
package app.filter;

import databinding.CashItemBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CashViewHolder extends ViewHolder {
    public static final int viewType = 0;
    public final CashItemBinding binding;

    public CashViewHolder(CashItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
