/*
 * Holds the 21 views of the car details screen and tracks one variable, the view model. The public
 * constructor has mapBindings fill an array of 21 slots: the root MotionLayout at slot 0 and each
 * id listed in viewsWithIds at its slot. The private constructor then casts each slot into its
 * field. setViewModel stores the model, sets its dirty bit and schedules a rebind. executeBindings
 * later takes and clears the pending bits under the same lock the setters use.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.BrIdLookup;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.cardetail.CarDetailViewModel;

/**
 * Binding for layout/activity_car_detail.xml. The car details: header, locations, payment tabs, offers and the map frame.
 */
public class CarDetailBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the array from mapBindings, and the constructor
        // casts slot N to that view's type, so an id, its slot and its cast must change together;
        // slot 0 is absent because it holds the root.
        viewsWithIds.put(R.id.imageView19, 1);
        viewsWithIds.put(R.id.imageOverlay, 2);
        viewsWithIds.put(R.id.headerTitle, 3);
        viewsWithIds.put(R.id.headerSubtitle, 4);
        viewsWithIds.put(R.id.imageView21, 5);
        viewsWithIds.put(R.id.pickupLocationText, 6);
        viewsWithIds.put(R.id.dropoffLocationText, 7);
        viewsWithIds.put(R.id.offerList, 8);
        viewsWithIds.put(R.id.tabRow, 9);
        viewsWithIds.put(R.id.payNowTab, 10);
        viewsWithIds.put(R.id.payNowTitle, 11);
        viewsWithIds.put(R.id.payNowSubtitle, 12);
        viewsWithIds.put(R.id.payAtPickupTab, 13);
        viewsWithIds.put(R.id.payAtPickupTitle, 14);
        viewsWithIds.put(R.id.payAtPickupSubtitle, 15);
        viewsWithIds.put(R.id.perDayText, 16);
        viewsWithIds.put(R.id.navigationLayout, 17);
        viewsWithIds.put(R.id.navigationText, 18);
        viewsWithIds.put(R.id.mapfrag, 19);
        viewsWithIds.put(R.id.dealList, 20);
    }

    /**
     * Bits of dirtyFlags: 0x1 marks a new view model and 0x2 asks for every binding to be redone;
     * they must stay distinct powers of two so a mask can tell them apart.
     */
    private static final long VARIABLE_VIEW_MODEL = 0x1L;
    private static final long INVALIDATE_ALL = 0x2L;

    public final MotionLayout motionLayout;
    public final ImageView imageView19;
    public final View imageOverlay;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final ImageView imageView21;
    public final TextView pickupLocationText;
    public final TextView dropoffLocationText;
    public final RecyclerView offerList;
    public final LinearLayout tabRow;
    public final LinearLayout payNowTab;
    public final TextView payNowTitle;
    public final TextView payNowSubtitle;
    public final LinearLayout payAtPickupTab;
    public final TextView payAtPickupTitle;
    public final TextView payAtPickupSubtitle;
    public final TextView perDayText;
    public final LinearLayout navigationLayout;
    public final TextView navigationText;
    public final FrameLayout mapfrag;
    public final RecyclerView dealList;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private CarDetailViewModel viewModel;

    public CarDetailBinding(View root, DataBindingComponent component) {
        // 21 is the array size: slot 0 for the root plus the 20 ids above, so a new view with an
        // id needs both a new entry and a higher count.
        this(component, root, mapBindings(component, root, 21, null, viewsWithIds));
    }

    private CarDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.motionLayout = (MotionLayout) bindings[0];
        this.imageView19 = (ImageView) bindings[1];
        this.imageOverlay = (View) bindings[2];
        this.headerTitle = (TextView) bindings[3];
        this.headerSubtitle = (TextView) bindings[4];
        this.imageView21 = (ImageView) bindings[5];
        this.pickupLocationText = (TextView) bindings[6];
        this.dropoffLocationText = (TextView) bindings[7];
        this.offerList = (RecyclerView) bindings[8];
        this.tabRow = (LinearLayout) bindings[9];
        this.payNowTab = (LinearLayout) bindings[10];
        this.payNowTitle = (TextView) bindings[11];
        this.payNowSubtitle = (TextView) bindings[12];
        this.payAtPickupTab = (LinearLayout) bindings[13];
        this.payAtPickupTitle = (TextView) bindings[14];
        this.payAtPickupSubtitle = (TextView) bindings[15];
        this.perDayText = (TextView) bindings[16];
        this.navigationLayout = (LinearLayout) bindings[17];
        this.navigationText = (TextView) bindings[18];
        this.mapfrag = (FrameLayout) bindings[19];
        this.dealList = (RecyclerView) bindings[20];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the invalidate-all bit, so the first pass binds everything.
        invalidateAll();
    }

    public void setViewModel(CarDetailViewModel viewModel) {
        // The model is stored before the bit is set, and the lock orders the two, so a pass that
        // sees the bit also sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit set earlier that has not been bound yet.
            dirtyFlags |= VARIABLE_VIEW_MODEL;
        }
        // Notifies observers of this binding that the viewModel variable changed; requestRebind
        // then schedules a pass instead of binding at once, so several calls in a row can share
        // one pass.
        notifyPropertyChanged(BrIdLookup.viewModel);
        requestRebind();
    }

    public CarDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since INVALIDATE_ALL alone already stands for every
            // variable.
            dirtyFlags = INVALIDATE_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because dirtyFlags starts at
            // -1 and then holds 0x2; false after a pass until a setter or invalidateAll runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type throws ClassCastException.
        if (variableId == BrIdLookup.viewModel) {
            setViewModel((CarDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and zeroing under one lock means a setter that races this pass either sets
            // its bit before the read and is bound now, or sets it after the zeroing and requests
            // another pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
