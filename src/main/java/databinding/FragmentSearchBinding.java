package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.search.SearchViewModel;

/**
 * Binding for layout/fragment_search.xml. The car search tab: greeting, drop-off choice and the pick-up and drop-off dates from the view model.
 */
public class FragmentSearchBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvWish, 3);
        viewsWithIds.put(R.id.dropOffGroup, 4);
        viewsWithIds.put(R.id.same_drop_off, 5);
        viewsWithIds.put(R.id.different_drop_off, 6);
    }

    private static final long FIELD_START_DISPLAY = 0x1L;
    private static final long FIELD_END_DISPLAY = 0x2L;
    private static final long VARIABLE_VIEW_MODEL = 0x4L;
    private static final long INVALIDATE_ALL = 0x8L;

    public final MotionLayout motionLayout;
    public final TextView pickUpDateText;
    public final TextView dropOffDateText;
    public final TextView tvWish;
    public final RadioGroup dropOffGroup;
    public final RadioButton sameDropOff;
    public final RadioButton differentDropOff;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private SearchViewModel viewModel;

    public FragmentSearchBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 7, null, viewsWithIds));
    }

    private FragmentSearchBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 2);
        this.motionLayout = (MotionLayout) bindings[0];
        this.pickUpDateText = (TextView) bindings[1];
        this.dropOffDateText = (TextView) bindings[2];
        this.tvWish = (TextView) bindings[3];
        this.dropOffGroup = (RadioGroup) bindings[4];
        this.sameDropOff = (RadioButton) bindings[5];
        this.differentDropOff = (RadioButton) bindings[6];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SearchViewModel viewModel) {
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
        if (fieldId != BrIdLookup._all || localFieldId < 0 || localFieldId >= 2) {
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
        SearchViewModel viewModel = this.viewModel;
        if ((flags & (FIELD_START_DISPLAY | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getStartDisplay() : null;
            updateLiveDataRegistration(0, date);
            pickUpDateText.setText(date != null ? date.getValue() : null);
        }
        if ((flags & (FIELD_END_DISPLAY | VARIABLE_VIEW_MODEL | INVALIDATE_ALL)) != 0) {
            LiveData<String> date = viewModel != null ? viewModel.getEndDisplay() : null;
            updateLiveDataRegistration(1, date);
            dropOffDateText.setText(date != null ? date.getValue() : null);
        }
    }
}
