/*
 * Handles the results of three launched screens, chosen by action: 0 takes a guest model, 1 a date
 * selection and any other value a destination, each pushed into the fragment's view model. Every
 * case acts only when field e of the result equals -1, the value of Activity.RESULT_OK; otherwise
 * it returns without change.
 */
package app.hotels.coroutines;

import android.content.Intent;

import androidx.databinding.ObservableField;

import com.zennoto.rentalcars.dataprovider.DestinationModel;
import com.zennoto.rentalcars.dataprovider.GuestModel;
import com.zennoto.rentalcars.dataprovider.SelectDateModel;

import java.io.Serializable;

public final class GuestsResultCallback implements f.b_2 {
    public final int action;
    public final HotelSearchFragment fragment;

    public GuestsResultCallback(HotelSearchFragment hotelSearchFragment, int i) {
        this.action = i;
        this.fragment = hotelSearchFragment;
    }

    @Override
    public final void a(Object obj) {
        switch (this.action) {
            case 0:
                f.a activityResult = (f.a) obj;
                Object obj2 = null;
                // The extra must be a GuestModel; a missing intent, a missing extra or another
                // type leaves obj2 null.
                if (activityResult.e == -1) {
                    Intent intent = activityResult.j;
                    Serializable serializableExtra = intent != null ? intent.getSerializableExtra("result") : null;
                    if (serializableExtra instanceof GuestModel) {
                        obj2 = serializableExtra;
                    }
                    GuestModel guestModel = (GuestModel) obj2;
                    this.fragment.getViewModel().updateGuestText(this.fragment.R(),
                            guestModel == null ? new GuestModel(0, 0, 0, 7, null) : guestModel);
                    return;
                }
                return;
            case 1:
                f.a activityResult2 = (f.a) obj;
                Object obj3 = null;
                if (activityResult2.e == -1) {
                    Intent intent2 = activityResult2.j;
                    // Here the key is "data", not "result".
                    Serializable serializableExtra2 = intent2 != null ? intent2.getSerializableExtra("data") : null;
                    if (serializableExtra2 instanceof SelectDateModel) {
                        obj3 = serializableExtra2;
                    }
                    // Unlike the guests case, no default is made: a missing or mistyped extra
                    // passes null to updateDateText.
                    this.fragment.getViewModel().updateDateText((SelectDateModel) obj3);
                    return;
                }
                return;
            default:
                f.a activityResult3 = (f.a) obj;
                Object obj4 = null;
                if (activityResult3.e == -1) {
                    Intent intent3 = activityResult3.j;
                    Serializable serializableExtra3 = intent3 != null ? intent3.getSerializableExtra("data") : null;
                    if (serializableExtra3 instanceof DestinationModel) {
                        obj4 = serializableExtra3;
                    }
                    DestinationModel destinationModel = (DestinationModel) obj4;
                    ObservableField observableField = this.fragment.getViewModel().destinationText;
                    // Empty string is the fallback when the model or its display name is null, so
                    // this path never sets destinationText to null.
                    String str = "";
                    if (destinationModel != null) {
                        String displayname = destinationModel.getDisplayname();
                        if (displayname != null) {
                            str = displayname;
                        }
                    }
                    observableField.set(str);
                    return;
                }
                return;
        }
    }
}
