package app.searchmain;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.KeyTabModel;

import java.util.ArrayList;

import o1.w0_2;
import o1.y1_2;

import app.databinding.TabKeyItemBinding;

import ui.filter.holders.OptionClickListener;

/**
 * Adapter for the row of key tabs. Only the tab at selectedIndex is drawn as selected.
 */
public final class KeyTabAdapter extends w0_2 {

    /**
     * Starts at 0, so the first tab counts as selected until something changes this.
     */
    public int selectedIndex;
    public final CarInteractionListener carInterface;
    public final ArrayList keyTabs;

    public KeyTabAdapter(CarInteractionListener carInterface) {
        com.google.firebase.crashlytics.internal.log.b_2.p(carInterface, "carInterface");
        this.carInterface = carInterface;
        this.keyTabs = new ArrayList();
    }

    @Override
    public final int a() {
        return this.keyTabs.size();
    }

    @Override
    public final int c(int position) {
        // Returns the position itself, so each row gets its own distinct value.
        return position;
    }

    @Override
    public final void f(y1_2 holder, int position) {
        TabKeyViewHolder tabHolder = (TabKeyViewHolder) holder;
        Object item = this.keyTabs.get(position);
        com.google.firebase.crashlytics.internal.log.b_2.o(item, "get(...)");
        KeyTabModel model = (KeyTabModel) item;

        boolean selected = this.selectedIndex == position;

        TabKeyItemBinding binding = tabHolder.binding;
        binding.setModel(model);
        binding.setSelected(selected);
        // Applies the model and the selected flag now, before the row is drawn. A recycled row
        // then never shows the previous tab's state.
        binding.executePendingBindings();

        // The listener is rebuilt on every bind, so it always holds this row's current position
        // and model.
        OptionClickListener listener = new OptionClickListener(this, position, model);
        binding.tabContainer.setOnClickListener(listener);
    }

    @Override
    public final y1_2 h(RecyclerView parent) {
        com.google.firebase.crashlytics.internal.log.b_2.p(parent, "parent");

        int holderView = TabKeyViewHolder.VIEW_TYPE;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int initFlag = TabKeyItemBinding.INIT_FLAG;
        TabKeyItemBinding binding = (TabKeyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_key_item, parent, false, DataBindingUtil.getDefaultComponent());
        com.google.firebase.crashlytics.internal.log.b_2.o(binding, "inflate(...)");
        return new TabKeyViewHolder(binding);
    }
}
