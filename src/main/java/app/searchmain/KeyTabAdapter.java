/*
 * Shows the keyTabs list as a row of selectable tabs and marks the one at selectedIndex. Each bind
 * pushes the model and the selection flag into the binding and flushes it immediately. It then
 * attaches an OptionClickListener carrying this adapter, the position and the model. carInterface
 * is stored but not read here.
 */
package app.searchmain;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.KeyTabModel;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import databinding.TabKeyItemBinding;

import ui.filter.holders.OptionClickListener;

public final class KeyTabAdapter extends Adapter {

    /**
     * Defaults to 0, so the first tab shows as selected until this field changes, and rows show a
     * change only when they are rebound.
     */
    public int selectedIndex;
    public final CarInteractionListener carInterface;
    public final ArrayList keyTabs;

    public KeyTabAdapter(CarInteractionListener carInterface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(carInterface, "carInterface");
        this.carInterface = carInterface;
        this.keyTabs = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.keyTabs.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        TabKeyViewHolder tabHolder = (TabKeyViewHolder) holder;
        Object item = this.keyTabs.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        KeyTabModel model = (KeyTabModel) item;

        boolean selected = this.selectedIndex == position;

        TabKeyItemBinding binding = tabHolder.binding;
        binding.setModel(model);
        binding.setSelected(selected);
        // Applies the new model and selection now rather than on the next frame, so the row is up
        // to date before it is laid out.
        binding.executePendingBindings();

        OptionClickListener listener = new OptionClickListener(this, position, model);
        binding.tabContainer.setOnClickListener(listener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");

        int holderView = TabKeyViewHolder.VIEW_TYPE;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int initFlag = TabKeyItemBinding.INIT_FLAG;
        TabKeyItemBinding binding = (TabKeyItemBinding) DataBindingUtil.inflate(inflater, R.layout.tab_key_item, parent, false, DataBindingUtil.getDefaultComponent());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new TabKeyViewHolder(binding);
    }
}
