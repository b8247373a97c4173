/*
 * Forwards a tapped ad and its adapter position to a two-argument callback. The adapter builds one
 * per bound row with kind 0, and each kind makes the same call.
 */
package app.ads;

import android.view.View;

import com.zennoto.rentalcars.dataprovider.AdsData;

import kotlin.jvm.functions.Function2;

public final class AdClickListener implements View.OnClickListener {
    /**
     * Arguments are stored as given; a null listener only fails when the view is clicked.
     */
    public AdClickListener(Function2 listener, AdsData ad, int position, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
        this.position = position;
    }

    public final AdsData ad;
    public final Function2 listener;
    public final int kind;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                listener.invoke(ad, position);
                return;
            default:
                listener.invoke(ad, position);
                return;
        }
    }

}
