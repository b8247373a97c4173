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

/**
 * Every entry in destinations must be a DestinationModel, or binding a row throws
 * ClassCastException.
 */
public final class DestinationAdapter extends RecyclerView.Adapter {
    public final ArrayList destinations;
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> clickListener;

    public DestinationAdapter() {
        super();
        this.destinations = new ArrayList();
    }

    /**
     * Shows list in place of the rows shown so far.
     */
    public final void setDestinations(java.util.List<DestinationModel> list) {
        this.destinations.clear();
        this.destinations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.destinations.size();
    }

    @Override
    public final int getItemViewType(int v) {
        return v;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int v) {
        DestinationViewHolder destinationViewHolder0 = (DestinationViewHolder) viewHolder;
        Object object0 = this.destinations.get(v);
        DestinationModel destinationModel0 = (DestinationModel)object0;
        DestinationItemBinding destinationItemBinding0 = destinationViewHolder0.binding;
        destinationItemBinding0.setDestination(destinationModel0);
        DisplayTypeModel displayType0 = destinationModel0.getDisplayType();
        // Only a display type of exactly "city" gets the city icon. A null type or any other value
        // gets the location icon.
        if(Objects.equals((displayType0 == null ? null : displayType0.getType()), "city")) {
            destinationItemBinding0.icon.setImageResource(R.drawable.city_icon);
        }
        else {
            destinationItemBinding0.icon.setImageResource(R.drawable.location_icon);
        }
        View view0 = destinationItemBinding0.getRoot();
        // The click action is set again on every bind, so it always carries the model at the
        // current position.
        AppUtilsKt.setClickAction(view0, (kotlin.jvm.functions.Function1) new ActionLambda(6, this, destinationModel0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup0, int viewType) {
        LayoutInflater layoutInflater0 = LayoutInflater.from(viewGroup0.getContext());
        // Not attached to the parent here; the RecyclerView adds the row view itself.
        DestinationItemBinding destinationItemBinding0 = DataBindingUtil.inflate(layoutInflater0,
                R.layout.item_destination_hotel, viewGroup0, false, DataBindingUtil.getDefaultComponent());
        return new DestinationViewHolder(destinationItemBinding0);
    }
}
