/*
 * Shows a HotelViewModel's location, date and guest strings in three text views and routes taps on
 * them and on the search button to the model's onEvent. Field changes mark their bit through
 * onFieldChange, and a new model marks its own bit through setViewModel. executeBindings refreshes
 * the text of any dirty field, but it replaces the listeners only when the model or the whole
 * layout is dirty. The remaining views are exposed for the fragment to set up.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import app.helpers.ScreenEvent;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.hotels.HotelViewModel;

/**
 * Binding for layout/fragment_hotel.xml. The hotel tab: greeting and the destination, dates and guests the view model holds; each of them and the search button raise their event on the view model; below, the popular destinations.
 */
public class FragmentHotelBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1-4 are bound views found through their binding tags, so the id-only views start
        // at 5; the array size of 8 covers slots 0-7.
        viewsWithIds.put(R.id.tvWish, 5);
        viewsWithIds.put(R.id.calendar, 6);
        viewsWithIds.put(R.id.popularList, 7);
    }

    /**
     * Bits 0-2 match registration slots 0-2, so onFieldChange can set them with 1L <<
     * localFieldId.
     */
    private static final long FIELD_LOCATION = 0x1L;
    private static final long FIELD_DATE = 0x2L;
    private static final long FIELD_GUEST = 0x4L;
    private static final long VARIABLE_VIEW_MODEL = 0x8L;
    private static final long INVALIDATE_ALL = 0x10L;

    public final TextView locationText;
    public final TextView dateText;
    public final TextView guestText;
    public final TextView searchButton;
    public final TextView tvWish;
    public final MotionLayout calendar;
    public final RecyclerView popularList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private HotelViewModel viewModel;

    public FragmentHotelBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 8, null, viewsWithIds));
    }

    private FragmentHotelBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Three observable slots: location, date and guest, registered under ids 0-2.
        super(component, root, 3);
        this.locationText = (TextView) bindings[1];
        this.dateText = (TextView) bindings[2];
        this.guestText = (TextView) bindings[3];
        this.searchButton = (TextView) bindings[4];
        this.tvWish = (TextView) bindings[5];
        this.calendar = (MotionLayout) bindings[6];
        this.popularList = (RecyclerView) bindings[7];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(HotelViewModel viewModel) {
        // The model is stored first and its bit is then set under the lock, so the pass requested
        // next reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public HotelViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = INVALIDATE_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((HotelViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 3) {
            // Only slots 0-2 map to field bits; for example, slot 1 marks 0x2 (FIELD_DATE), and
            // the next pass refreshes dateText alone.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Captured in a local so the listener lambdas bind to this model; a listener keeps calling
        // the model it was made with until a pass after setViewModel replaces it.
        HotelViewModel viewModel = this.viewModel;
        if ((flags & (FIELD_LOCATION | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getLocationText() : null;
            // A new field moves slot 0's listener to it, and null clears the slot, so a replaced
            // model's field no longer triggers rebinds.
            updateRegistration(0, value);
            locationText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_DATE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getDateText() : null;
            updateRegistration(1, value);
            dateText.setText(value != null ? value.get() : null);
        }
        if ((flags & (FIELD_GUEST | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            ObservableField<String> value = viewModel != null ? viewModel.getGuestText() : null;
            updateRegistration(2, value);
            guestText.setText(value != null ? value.get() : null);
        }
        // Listeners depend only on the model, so a field change such as flags 0x1 leaves them as
        // they are.
        if ((flags & (VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            // With no model, each listener is removed and taps do nothing.
            locationText.setOnClickListener(viewModel == null ? null : v -> viewModel.onEvent(ScreenEvent.LOCATION));
            dateText.setOnClickListener(viewModel == null ? null : v -> viewModel.onEvent(ScreenEvent.CALENDAR));
            guestText.setOnClickListener(viewModel == null ? null : v -> viewModel.onEvent(ScreenEvent.GUESTS));
            searchButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onEvent(ScreenEvent.SEARCH));
        }
    }
}
