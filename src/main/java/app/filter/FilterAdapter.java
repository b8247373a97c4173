/*
 * Feeds a RecyclerView with one of three row kinds chosen once at construction: currencies,
 * regions or filter section titles. The rows list is replaced wholesale by setRows.
 * onBindViewHolder casts each row and the shared filterModel object to the types its mode expects,
 * so callers must supply rows of the matching model type. Currency and region rows show a checked
 * icon when they match the region held in the preferences store, while title rows show how many
 * options in their section are selected. Every bound row gets click listeners built from this
 * adapter and the row's value.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.deals.CurrencyClickListener;
import app.dispatch.ActionClickListener;
import app.prefs.PreferenceStore;
import app.prefs.PreferencesStore;
import app.region.RegionInterface;
import app.region.RegionViewHolder;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.CurrencyModel;
import com.zennoto.rentalcars.dataprovider.FilterModel;
import com.zennoto.rentalcars.dataprovider.OptionModel;
import com.zennoto.rentalcars.dataprovider.RegionModel;
import kotlin.jvm.internal.Intrinsics;

import databinding.CashItemBinding;
import databinding.RegionItemBinding;
import databinding.TitleItemBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.filter.holders.TitleViewHolder;
import ui.filter.holders.FilterInterface;
import ui.filter.holders.ItemActionListener;

public final class FilterAdapter extends Adapter {
    // 0: currencies, 1: regions, anything else: filter section titles
    public final int mode;
    /**
     * Set by whichever constructor ran: a RegionInterface for the currency and region modes, a
     * FilterInterface for title mode; both constructors reject null here.
     */
    public final Object listener;
    /**
     * Raw list whose element type depends on mode: CurrencyModel in mode 0, RegionModel in mode 1,
     * String titles otherwise; an element of the wrong type fails with ClassCastException when it
     * is bound.
     */
    public final ArrayList rows;
    /**
     * Modes 0 and 1 read this as PreferencesStore; the title mode reads it as FilterModel and
     * treats null as no selections.
     */
    public Object filterModel;

    /**
     * Constructor for the currency and region modes; mode is taken as given, so any value other
     * than 0 or 1 selects title rows.
     */
    public FilterAdapter(RegionInterface regionInterface, PreferenceStore preferences,int mode) {
        super();
        this.mode = mode;
        // Throws if regionInterface is null, while preferences is stored without any check.
        Intrinsics.checkNotNullParameter(regionInterface, "regionInterface");
        this.listener = regionInterface;
        this.filterModel = preferences;
        this.rows=new ArrayList();
    }
    /**
     * Title-mode constructor; filterModel starts null, which onBindViewHolder reads as no
     * selections until setFilterModel supplies a model.
     */
    public FilterAdapter(FilterInterface filterInterface) {
        super();
        this.mode = 2;
        Intrinsics.checkNotNullParameter(filterInterface, "filterInterface");
        this.listener = filterInterface;
        this.rows=new ArrayList();
    }
    /**
     * Ignores type and picks the layout from mode alone; inflating with attachToParent false lets
     * RecyclerView attach the row itself, and a null binding makes checkNotNullExpressionValue
     * throw.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.mode){
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                int viewType = CashViewHolder.viewType;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int bindingType = CashItemBinding.TYPE;
                CashItemBinding binding = (CashItemBinding) DataBindingUtil.inflate(inflater, R.layout.cash_item,
                        parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new CashViewHolder(binding);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                int viewType = RegionViewHolder.viewType;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int bindingType = RegionItemBinding.TYPE;
                RegionItemBinding binding = (RegionItemBinding) DataBindingUtil.inflate(inflater,
                        R.layout.region_item, parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new RegionViewHolder(binding);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                int viewType = TitleViewHolder.VIEW_TYPE;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int bindingType = TitleItemBinding.TYPE;
                TitleItemBinding binding = (TitleItemBinding) DataBindingUtil.inflate(inflater,
                        R.layout.title_item, parent, false, DataBindingUtil.getDefaultComponent());
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new TitleViewHolder(binding);
            }
        }
    }

    /**
     * Every mode returns the same count, the number of entries in rows, so setRows(null) leaves
     * zero items.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode){
            case 0: {
                return this.rows.size();
            }
            case 1: {
               return this.rows.size();
            }
            default:{
                return this.rows.size();
            }
        }

    }

    /**
     * Gives each position its own view type, so RecyclerView pools holders by position index and a
     * holder built for one index is only reused at that index; onCreateViewHolder ignores the
     * value.
     */
    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Binds by mode, reading the row at position and the shared filterModel on each call, so a
     * change to either shows up only after a notify call.
     */
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.mode){
            case 0: {
                CashViewHolder cashHolder = (CashViewHolder) holder;
                Object row = this.rows.get(position);
                Intrinsics.checkNotNullExpressionValue(row, "get(...)");
                CurrencyModel currency = (CurrencyModel) row;
                // Read afresh on every bind, so the check marks follow the preferences store as of
                // the last rebind.
                RegionModel region = ((PreferencesStore) this.filterModel).getRegion();
                CashItemBinding binding = cashHolder.binding;
                // A null region leaves every currency unchecked; otherwise a row is checked when
                // its abbreviation passes the Intrinsics.areEqual check against the region's currency code.
                if (region != null && Intrinsics.areEqual(region.getCurrencyCode(), currency.getAbbreviation())) {
                    binding.checkIcon.setImageResource(R.drawable.checked_icon);
                } else {
                    binding.checkIcon.setImageResource(R.drawable.unchecked_icon);
                }
                TextView currencyText = binding.currencyText;
                String currencyName = currency.getCurrency();
                // A null name or abbreviation is shown as an empty string.
                currencyText.setText(currencyName == null ? "" : currencyName);
                String abbreviation = currency.getAbbreviation();
                binding.abbreviationText.setText(abbreviation != null ? abbreviation : "");
                // The listener receives the adapter, the region read above (possibly null), the
                // row's currency and the constant 2; what a click does is decided inside
                // CurrencyClickListener.
                CurrencyClickListener clickListener = new CurrencyClickListener(this, region, currency, 2);
                cashHolder.itemView.setOnClickListener(clickListener);
                return;
            }
            case 1: {
                RegionViewHolder regionHolder = (RegionViewHolder) holder;
                Object row = this.rows.get(position);
                Intrinsics.checkNotNullExpressionValue(row, "get(...)");
                RegionModel region = (RegionModel) row;
                RegionModel selectedRegion = ((PreferencesStore) this.filterModel).getRegion();
                RegionItemBinding binding = regionHolder.binding;
                // Regions match by country code only. If the stored region's code equals this
                // row's code, the row is checked and every other row stays unchecked; with no
                // stored region, all rows are unchecked.
                if (selectedRegion != null && Intrinsics.areEqual(selectedRegion.getCountryCode(), region.getCountryCode())) {
                    binding.checkIcon.setImageResource(R.drawable.checked_icon);
                } else {
                    binding.checkIcon.setImageResource(R.drawable.unchecked_icon);
                }
                TextView countryNameText = binding.countryNameText;
                String countryName = region.getCountryName();
                countryNameText.setText(countryName != null ? countryName : "");
                // The argument order differs from the currency listener: the constant 3 comes
                // first, then the adapter and the row's region.
                ActionClickListener clickListener = new ActionClickListener(3, this, region);
                regionHolder.itemView.setOnClickListener(clickListener);
                return;
            }
            default: {
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                Object row = this.rows.get(position);
                Intrinsics.checkNotNullExpressionValue(row, "get(...)");
                String title = (String) row;
                // Null when the title-mode constructor ran and setFilterModel was never called;
                // every branch below then yields a count of 0.
                FilterModel model = (FilterModel) this.filterModel;
                TitleItemBinding binding = titleHolder.binding;
                // Titles are compared with string resources resolved from this view's context, so
                // rows must hold those same resolved strings for a count to appear.
                Context context = binding.titleText.getContext();
                // number of selected options in the section named by the title
                int count;
                // The locations section adds up two lists. For example, two airport options whose
                // selected value is TRUE and one such non-airport option give a count of 3.
                // Options whose selected value is FALSE or null are not counted.
                if (Intrinsics.areEqual(title, context.getString(R.string.locations))) {
                    List<OptionModel> pickUpAirportLocation;
                    int airportCount;
                    if (model != null && (pickUpAirportLocation = model.getPickUpAirportLocation()) != null
                            && !pickUpAirportLocation.isEmpty()) {
                        Iterator<OptionModel> iterator = pickUpAirportLocation.iterator();
                        airportCount = 0;
                        while (iterator.hasNext()) {
                            // a negative count means it overflowed
                            if (Intrinsics.areEqual(iterator.next().getSelected(), Boolean.TRUE) && ++airportCount < 0) {
                                // throwCountOverflow throws an ArithmeticException, so the throw
                                // null after it is never reached.
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    } else {
                        airportCount = 0;
                    }
                    // This list may be null or empty independently of the airport list; in that
                    // case it adds 0 to the sum.
                    List<OptionModel> pickUpNonAirportLocation;
                    int nonAirportCount;
                    if (model != null && (pickUpNonAirportLocation = model.getPickUpNonAirportLocation()) != null
                            && !pickUpNonAirportLocation.isEmpty()) {
                        Iterator<OptionModel> iterator = pickUpNonAirportLocation.iterator();
                        nonAirportCount = 0;
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(iterator.next().getSelected(), Boolean.TRUE) && ++nonAirportCount < 0) {
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    } else {
                        nonAirportCount = 0;
                    }
                    count = airportCount + nonAirportCount;
                } else if (Intrinsics.areEqual(title, context.getString(R.string.suppliers))) {
                    if (model == null) {
                        count = 0;
                    } else {
                        List<OptionModel> agency = model.getAgency();
                        if (agency == null || agency.isEmpty()) {
                            count = 0;
                        } else {
                            Iterator<OptionModel> iterator = agency.iterator();
                            count = 0;
                            while (iterator.hasNext()) {
                                if (Intrinsics.areEqual(iterator.next().getSelected(), Boolean.TRUE) && ++count < 0) {
                                    kotlin.collections.CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                } else if (Intrinsics.areEqual(title, context.getString(R.string.options))) {
                    if (model == null) {
                        count = 0;
                    } else {
                        List<OptionModel> features = model.getFeatures();
                        if (features == null || features.isEmpty()) {
                            count = 0;
                        } else {
                            Iterator<OptionModel> iterator = features.iterator();
                            count = 0;
                            while (iterator.hasNext()) {
                                if (Intrinsics.areEqual(iterator.next().getSelected(), Boolean.TRUE) && ++count < 0) {
                                    kotlin.collections.CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                } else if (!Intrinsics.areEqual(title, context.getString(R.string.booksites)) || model == null) {
                    count = 0;
                } else {
                    List<OptionModel> sites = model.getSites();
                    if (sites == null || sites.isEmpty()) {
                        count = 0;
                    } else {
                        Iterator<OptionModel> iterator = sites.iterator();
                        count = 0;
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(iterator.next().getSelected(), Boolean.TRUE) && ++count < 0) {
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                TextView titleText = binding.titleText;
                // A zero count shows the bare title; otherwise the count is appended, so a title T
                // with 3 selections becomes "T (3)".
                if (count == 0) {
                    titleText.setText(title);
                } else {
                    titleText.setText(title + " (" + count + ")");
                }
                // With four rows lastIndex is 3, so positions 0 to 2 show the divider and position
                // 3 hides it.
                int lastIndex = this.rows.size() - 1;
                View divider = binding.divider;
                // Only the last row hides its divider. This
                // stays correct because setRows rebinds every row when the list length changes.
                if (position == lastIndex) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                // The two listeners share the adapter and title and differ only in the last
                // argument: 0 for the whole row, 1 for the action view.
                ItemActionListener listener = new ItemActionListener(this, title, 0);
                titleHolder.itemView.setOnClickListener(listener);
                ItemActionListener clickListener = new ItemActionListener(this, title, 1);
                binding.actionView.setOnClickListener(clickListener);
                return;
            }
        }

    }

    /**
     * Stores the model for title mode and rebinds every row, so all section counts are recomputed.
     */
    public final void setFilterModel(FilterModel model) {
        this.filterModel = model;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the given elements into rows, so later changes to the caller's list are not seen
     * until the next call; null leaves rows empty. Both branches do the same work.
     */
    public final void setRows(List list) {
        switch (this.mode){
            case 0: {
                // Clearing before the copy makes this a replace rather than an append;
                // notifyDataSetChanged then rebinds every visible row.
                this.rows.clear();
                if (list != null) {
                    this.rows.addAll(list);
                }
                notifyDataSetChanged();
                return;
            }
            default: {
                this.rows.clear();
                if (list != null) {
                    this.rows.addAll(list);
                }
                notifyDataSetChanged();
                return;
            }
        }

    }
}
