/*
 * RecyclerView adapter for destination search results. setDestinations replaces the backing list
 * and redraws; onCreateViewHolder inflates a data-bound row, and onBindViewHolder fills it with
 * one DestinationModel, picks a city or location icon and wires a click action that carries this
 * adapter and that destination.
 */
package app.hotels.coroutines;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.DestinationModel;
import com.zennoto.rentalcars.dataprovider.DisplayTypeModel;

import java.util.ArrayList;
import java.util.Objects;

import databinding.DestinationItemBinding;
import app.helpers.AppUtilsKt;
import app.rental.callbacks.ActionLambda;

public final class DestinationAdapter extends RecyclerView.Adapter {
    public final ArrayList destinations;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> clickListener;

    public DestinationAdapter() {
        super();
        this.destinations = new ArrayList();
    }

    /**
     * Shows list in place of the rows shown so far.
     */
    public final void setDestinations(java.util.List<DestinationModel> list) {
        // Clearing first means list becomes the whole content and old rows never mix with it.
        this.destinations.clear();
        this.destinations.addAll(list);
        // Redraws every row, since the change is not described item by item.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.destinations.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was made for.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DestinationViewHolder holder = (DestinationViewHolder) viewHolder;
        Object item = this.destinations.get(position);
        DestinationModel destination = (DestinationModel)item;
        DestinationItemBinding binding = holder.binding;
        binding.setDestination(destination);
        DisplayTypeModel displayType = destination.getDisplayType();
        // Objects.equals covers a missing display type: a null type or any value other than "city"
        // gets the location icon.
        if(Objects.equals((displayType == null ? null : displayType.getType()), "city")) {
            binding.icon.setImageResource(R.drawable.city_icon);
        }
        else {
            binding.icon.setImageResource(R.drawable.location_icon);
        }
        View row = binding.getRoot();
        // Set again on every bind, so a rebound row's click refers to the destination it now
        // shows.
        AppUtilsKt.setClickAction(row, (kotlin.jvm.functions.Function1) new ActionLambda(6, this, destination));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row to parent itself.
        DestinationItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_destination_hotel, parent, false, DataBindingUtil.getDefaultComponent());
        return new DestinationViewHolder(binding);
    }
}
