/*
 * Row holder for destination items that keeps the data binding, so the adapter can set the
 * destination and icon without looking views up again.
 */
package app.hotels.coroutines;

import androidx.recyclerview.widget.RecyclerView;

import databinding.DestinationItemBinding;

public final class DestinationViewHolder extends RecyclerView.ViewHolder {
    public final DestinationItemBinding binding;

    public DestinationViewHolder(DestinationItemBinding destinationItemBinding0) {
        super(destinationItemBinding0.getRoot());
        this.binding = destinationItemBinding0;
    }
}
