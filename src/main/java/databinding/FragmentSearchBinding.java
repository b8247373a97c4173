/*
 * Binds a SearchViewModel to the car search tab. Two LiveData date strings, two LiveData places
 * and an ObservableField drop-off mode feed the date texts, the place texts and the drop-off
 * place's visibility, and taps write a code into the model's initialLocation. LiveData sources use
 * updateLiveDataRegistration and the mode uses updateRegistration; both report through
 * onFieldChange, which marks the slot's bit for executeBindings. setViewModel marks the model bit,
 * which refreshes every block and rebuilds the listeners.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.LocationListModel;
import com.zennoto.rentalcars.ui.search.SearchViewModel;

/**
 * Binding for layout/fragment_search.xml. The car search tab: greeting, drop-off choice, the pick-up and drop-off places and
 * dates from the view model, and the taps on the form, each handed to the view model's initialLocation as a number (1 search,
 * 2 pick-up place, 3 drop-off place, 4 dates).
 */
public class FragmentSearchBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 0-2 (the root MotionLayout and both date texts) are found through binding tags, so
        // ids start at 3; the size of 10 covers slots 0-9.
        viewsWithIds.put(R.id.tvWish, 3);
        viewsWithIds.put(R.id.dropOffGroup, 4);
        viewsWithIds.put(R.id.same_drop_off, 5);
        viewsWithIds.put(R.id.different_drop_off, 6);
        viewsWithIds.put(R.id.pickUpLocationText, 7);
        viewsWithIds.put(R.id.dropOffLocationText, 8);
        viewsWithIds.put(R.id.searchButton, 9);
    }

    /**
     * Bits 0-4 equal 1L << slot for the five registrations in executeBindings: slots 0-3 are
     * LiveData and slot 4 is the mode field.
     */
    private static final long FIELD_START_DISPLAY = 0x1L;
    private static final long FIELD_END_DISPLAY = 0x2L;
    private static final long FIELD_PICKUP_LOCATION = 0x4L;
    private static final long FIELD_DROPOFF_LOCATION = 0x8L;
    private static final long FIELD_DROP_OFF_MODE = 0x10L;
    private static final long VARIABLE_VIEW_MODEL = 0x20L;
    private static final long INVALIDATE_ALL = 0x40L;

    public final MotionLayout motionLayout;
    public final TextView pickUpDateText;
    public final TextView dropOffDateText;
    public final TextView tvWish;
    public final RadioGroup dropOffGroup;
    public final RadioButton sameDropOff;
    public final RadioButton differentDropOff;
    public final TextView pickUpLocationText;
    public final TextView dropOffLocationText;
    public final TextView searchButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private SearchViewModel viewModel;

    public FragmentSearchBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 10, null, viewsWithIds));
    }

    private FragmentSearchBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Five observable slots, matching ids 0-4 registered in executeBindings.
        super(component, root, 5);
        // The root is slot 0, so motionLayout is the same view as the root passed in.
        this.motionLayout = (MotionLayout) bindings[0];
        this.pickUpDateText = (TextView) bindings[1];
        this.dropOffDateText = (TextView) bindings[2];
        this.tvWish = (TextView) bindings[3];
        this.dropOffGroup = (RadioGroup) bindings[4];
        this.sameDropOff = (RadioButton) bindings[5];
        this.differentDropOff = (RadioButton) bindings[6];
        this.pickUpLocationText = (TextView) bindings[7];
        this.dropOffLocationText = (TextView) bindings[8];
        this.searchButton = (TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SearchViewModel viewModel) {
        // Stored before the bit is set, so the pass requested below reads this model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public SearchViewModel getViewModel() {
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
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 (BrIdLookup._all) is what LiveData and ObservableField report on a change
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 5) {
            // A fieldId other than _all, or a slot of 5 or above, is ignored; for example, a new
            // pick-up place on slot 2 marks 0x4, and the next pass rewrites pickUpLocationText
            // only.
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
        // Kept in a local so the listener lambdas hold the model they were made with until the
        // next model change rebuilds them.
        SearchViewModel viewModel = this.viewModel;
        if ((flags & (FIELD_START_DISPLAY | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getStartDisplay() : null;
            // LiveData is observed through the binding's lifecycle owner; until one is set on the
            // binding, later values do not reach onFieldChange.
            updateLiveDataRegistration(0, date);
            // getValue is null until a first value is set, which leaves the text empty.
            pickUpDateText.setText(date != null ? date.getValue() : null);
        }
        if ((flags & (FIELD_END_DISPLAY | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getEndDisplay() : null;
            updateLiveDataRegistration(1, date);
            dropOffDateText.setText(date != null ? date.getValue() : null);
        }
        if ((flags & (FIELD_PICKUP_LOCATION | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<LocationListModel> place = viewModel != null ? viewModel.getPickupLocation() : null;
            updateLiveDataRegistration(2, place);
            // placeText turns the current place into display text; a null source, value or name
            // gives null, which shows as empty text.
            pickUpLocationText.setText(placeText(place != null ? place.getValue() : null));
        }
        if ((flags & (FIELD_DROPOFF_LOCATION | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<LocationListModel> place = viewModel != null ? viewModel.getDropoffLocation() : null;
            updateLiveDataRegistration(3, place);
            dropOffLocationText.setText(placeText(place != null ? place.getValue() : null));
        }
        if ((flags & (FIELD_DROP_OFF_MODE | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            // the drop-off place is asked for only in different drop-off mode
            ObservableField<Integer> mode = viewModel != null ? viewModel.getDropOffMode() : null;
            updateRegistration(4, mode);
            // A null model or mode counts as 0, so the drop-off place starts hidden; for example,
            // mode 1 shows it, and mode 0 removes it from layout with GONE.
            Integer value = mode != null ? mode.get() : null;
            dropOffLocationText.setVisibility(value != null && value != 0 ? View.VISIBLE : View.GONE);
        }
        // Listeners depend only on the model, so field changes such as flags 0x10 never rebuild
        // them.
        if ((flags & (VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            searchButton.setOnClickListener(viewModel == null ? null : v -> viewModel.getInitialLocation().setValue(1));
            pickUpLocationText.setOnClickListener(viewModel == null ? null : v -> viewModel.getInitialLocation().setValue(2));
            dropOffLocationText.setOnClickListener(viewModel == null ? null : v -> viewModel.getInitialLocation().setValue(3));
            pickUpDateText.setOnClickListener(viewModel == null ? null : v -> viewModel.getInitialLocation().setValue(4));
            // Both date texts write 4, so the model cannot tell which of the two was tapped.
            dropOffDateText.setOnClickListener(viewModel == null ? null : v -> viewModel.getInitialLocation().setValue(4));
        }
    }

    /** A place as the location search shows it: "name (code)", or the name alone without a code. */
    private static String placeText(LocationListModel place) {
        // Either null returns null, which setText shows as empty text.
        if (place == null || place.getName() == null) {
            return null;
        }
        // For example, name "Alpha" with code "AB" gives "Alpha (AB)"; a null code gives "Alpha".
        return place.getApicode() != null ? place.getName() + " (" + place.getApicode() + ")" : place.getName();
    }
}
