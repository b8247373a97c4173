/*
 * Holds the views of one car result row and binds four variables to them: the car model, the
 * thumbnail and agency logo strings, and the ad data. Each setter stores its value, sets its own
 * dirty bit, notifies observers and schedules a rebind. executeBindings takes the bits and redraws
 * only the views that depend on a changed variable, while INVALIDATE_ALL redraws all of them. The
 * binding is made through inflate or the public constructor, which have mapBindings fill 23 slots.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.binding.BrIdLookup;
import app.helpers.AppUtilsKt;
import com.google.android.material.button.MaterialButton;
import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.dataprovider.AdsData;
import com.zennoto.rentalcars.dataprovider.CarInfo;
import com.zennoto.rentalcars.dataprovider.CarModel;

/**
 * Binding for layout/car_item.xml. A car of the results: picture, agency logo, class, location, features, prices from and the ad it carries.
 */
public class CarItemBinding extends ViewDataBinding {

    /** Slot of each view that mapBindings finds by its id. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Starts at slot 8 because slots 1 to 7 are not found by id: mapBindings fills them from
        // the views' binding tags, which the constructor then clears.
        viewsWithIds.put(R.id.opaqueOverlay, 8);
        viewsWithIds.put(R.id.carClassText, 9);
        viewsWithIds.put(R.id.locationText, 10);
        viewsWithIds.put(R.id.featureRow, 11);
        viewsWithIds.put(R.id.doorsIcon, 12);
        viewsWithIds.put(R.id.doorsText, 13);
        viewsWithIds.put(R.id.imageViewAc, 14);
        viewsWithIds.put(R.id.textViewAc, 15);
        viewsWithIds.put(R.id.passengersIcon, 16);
        viewsWithIds.put(R.id.bagsIcon, 17);
        viewsWithIds.put(R.id.fromText, 18);
        viewsWithIds.put(R.id.buttonRow, 19);
        viewsWithIds.put(R.id.infoButton, 20);
        viewsWithIds.put(R.id.detailsButton, 21);
        viewsWithIds.put(R.id.selectButton, 22);
    }

    /**
     * One bit per variable (car 0x1, thumb 0x2, logo 0x4, ad 0x8) plus 0x10 for all; each branch
     * of executeBindings tests its own bit ORed with INVALIDATE_ALL.
     */
    private static final long VARIABLE_CAR = 0x1L;
    private static final long VARIABLE_CAR_THUMB = 0x2L;
    private static final long VARIABLE_AGENCY_LOGO = 0x4L;
    private static final long VARIABLE_AD_DATA = 0x8L;
    private static final long INVALIDATE_ALL = 0x10L;

    public final ImageView carImage;
    public final ImageView agencyLogoView;
    public final TextView adHeadlineText;
    public final TextView passengersText;
    public final TextView bagsText;
    public final AppCompatImageView imageView91;
    public final FrameLayout adClickView;
    public final View opaqueOverlay;
    public final TextView carClassText;
    public final TextView locationText;
    public final LinearLayout featureRow;
    public final ImageView doorsIcon;
    public final TextView doorsText;
    public final ImageView imageViewAc;
    public final TextView textViewAc;
    public final ImageView passengersIcon;
    public final ImageView bagsIcon;
    public final TextView fromText;
    public final LinearLayout buttonRow;
    public final MaterialButton infoButton;
    public final MaterialButton detailsButton;
    public final MaterialButton selectButton;

    /** Bits of the variables and observed fields whose views are not set yet. */
    public long dirtyFlags = -1L;

    private CarModel car;

    private String carThumb;

    private String agencyLogo;

    private AdsData adData;

    public CarItemBinding(View root, DataBindingComponent component) {
        // 23 slots: the root at 0, tagged views at 1 to 7 and id views at 8 to 22.
        this(component, root, mapBindings(component, root, 23, null, viewsWithIds));
    }

    private CarItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Slot 0, the root, gets no field; only its tag is cleared below, along with those of
        // slots 1 to 7.
        this.carImage = (ImageView) bindings[1];
        this.agencyLogoView = (ImageView) bindings[2];
        this.adHeadlineText = (TextView) bindings[3];
        this.passengersText = (TextView) bindings[4];
        this.bagsText = (TextView) bindings[5];
        this.imageView91 = (AppCompatImageView) bindings[6];
        this.adClickView = (FrameLayout) bindings[7];
        this.opaqueOverlay = (View) bindings[8];
        this.carClassText = (TextView) bindings[9];
        this.locationText = (TextView) bindings[10];
        this.featureRow = (LinearLayout) bindings[11];
        this.doorsIcon = (ImageView) bindings[12];
        this.doorsText = (TextView) bindings[13];
        this.imageViewAc = (ImageView) bindings[14];
        this.textViewAc = (TextView) bindings[15];
        this.passengersIcon = (ImageView) bindings[16];
        this.bagsIcon = (ImageView) bindings[17];
        this.fromText = (TextView) bindings[18];
        this.buttonRow = (LinearLayout) bindings[19];
        this.infoButton = (MaterialButton) bindings[20];
        this.detailsButton = (MaterialButton) bindings[21];
        this.selectButton = (MaterialButton) bindings[22];
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[5]).setTag(null);
        ((View) bindings[6]).setTag(null);
        ((View) bindings[7]).setTag(null);
        setRootTag(root);
        // Since INVALIDATE_ALL matches every branch, the first pass runs them all even with every
        // variable null: counts become empty text and the ad views are hidden.
        invalidateAll();
    }

    public void bindCar(CarModel car) {
        this.car = car;
        synchronized (this) {
            // OR keeps the bits of other setters that have not been bound yet, so a thumb set just
            // before still gets drawn.
            dirtyFlags |= VARIABLE_CAR;
        }
        // Tells observers of this binding that the car variable changed; requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BrIdLookup.car);
        requestRebind();
    }

    public void setCarThumb(String carThumb) {
        this.carThumb = carThumb;
        synchronized (this) {
            dirtyFlags |= VARIABLE_CAR_THUMB;
        }
        notifyPropertyChanged(BrIdLookup.carThumb);
        requestRebind();
    }

    public void setAgencyLogo(String agencyLogo) {
        this.agencyLogo = agencyLogo;
        synchronized (this) {
            dirtyFlags |= VARIABLE_AGENCY_LOGO;
        }
        notifyPropertyChanged(BrIdLookup.agencyLogo);
        requestRebind();
    }

    public void setAdData(AdsData adData) {
        this.adData = adData;
        synchronized (this) {
            dirtyFlags |= VARIABLE_AD_DATA;
        }
        notifyPropertyChanged(BrIdLookup.adData);
        requestRebind();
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
        if (variableId == BrIdLookup.car) {
            // Each known id goes to its setter; the cast throws ClassCastException when the value
            // has the wrong type.
            bindCar((CarModel) variable);
            return true;
        }
        if (variableId == BrIdLookup.carThumb) {
            setCarThumb((String) variable);
            return true;
        }
        if (variableId == BrIdLookup.agencyLogo) {
            setAgencyLogo((String) variable);
            return true;
        }
        if (variableId == BrIdLookup.adData) {
            setAdData((AdsData) variable);
            return true;
        }
        // An id none of the four variables use returns false, telling the caller this layout lacks
        // it.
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
            // Zeroing under the lock that the setters take means a setter racing this pass either
            // gets bound now or sets its bit again and requests another pass.
            dirtyFlags = 0;
        }
        // Example: after only bindCar, flags is 0x1, so this branch runs and the three below are
        // skipped; after invalidateAll, flags is 0x10 and all four run.
        if ((flags & (VARIABLE_CAR | INVALIDATE_ALL)) != 0) {
            // A null car, info or count gives empty text, so the view is cleared rather than left
            // with a value it showed before.
            CarInfo info = car != null ? car.getCar() : null;
            Integer passengers = info != null ? info.getPassengers() : null;
            Integer bags = info != null ? info.getBags() : null;
            passengersText.setText(passengers != null ? String.valueOf(passengers) : "");
            bagsText.setText(bags != null ? String.valueOf(bags) : "");
        }
        // A null thumbnail skips the load, leaving the image already in the view.
        if ((flags & (VARIABLE_CAR_THUMB | INVALIDATE_ALL)) != 0 && carThumb != null) {
            AppUtilsKt.loadSvgIntoImageView(carImage, carThumb);
        }
        if ((flags & (VARIABLE_AGENCY_LOGO | INVALIDATE_ALL)) != 0 && agencyLogo != null) {
            // The logo follows the same rule: nothing is loaded while agencyLogo is null.
            AppUtilsKt.loadSvgIntoImageView(agencyLogoView, agencyLogo);
        }
        if ((flags & (VARIABLE_AD_DATA | INVALIDATE_ALL)) != 0) {
            // the ad part of the row shows only on rows that carry an ad
            int visibility = adData != null ? View.VISIBLE : View.GONE;
            imageView91.setVisibility(visibility);
            adClickView.setVisibility(visibility);
            adHeadlineText.setVisibility(visibility);
            // With no ad the headline is set to null while its view is hidden.
            adHeadlineText.setText(adData != null ? adData.getHeadline() : null);
        }
    }

    public static CarItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates car_item with the default component and returns this binding;
        // when attachToParent is false the parent only supplies layout params and the row is not
        // added to it.
        return DataBindingUtil.inflate(inflater, R.layout.car_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
