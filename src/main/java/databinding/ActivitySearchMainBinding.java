package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zennoto.rentalcars.R;

/**
 * Binding for layout/activity_search_main.xml. The car results screen: the result list, the refresh overlay and the loader.
 */
public class ActivitySearchMainBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.resultsList, 1);
        viewsWithIds.put(R.id.refreshOverlay, 2);
        viewsWithIds.put(R.id.clLoader, 3);
        viewsWithIds.put(R.id.loaderView, 4);
        viewsWithIds.put(R.id.loaderText, 5);
    }

    private static final long INVALIDATE_ALL = 0x1L;

    public final RecyclerView resultsList;
    public final FrameLayout refreshOverlay;
    public final ConstraintLayout clLoader;
    public final ProgressBar loaderView;
    public final TextView loaderText;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    public ActivitySearchMainBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 6, null, viewsWithIds));
    }

    private ActivitySearchMainBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.resultsList = (RecyclerView) bindings[1];
        this.refreshOverlay = (FrameLayout) bindings[2];
        this.clLoader = (ConstraintLayout) bindings[3];
        this.loaderView = (ProgressBar) bindings[4];
        this.loaderText = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
