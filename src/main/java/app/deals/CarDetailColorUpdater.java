/*
 * Sets the car detail screen's header text colours on demand for a ColorChangeListener:
 * applyTextColors reads the activity's binding and paints the title white and the subtitle
 * white80.
 */
package app.deals;

import androidx.core.content.ContextCompat;

import callbacks.ColorChangeListener;

import com.zennoto.rentalcars.R;
import com.zennoto.rentalcars.ui.cardetail.CarDetailActivity4;

import databinding.CarDetailBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CarDetailColorUpdater implements ColorChangeListener {
    public final CarDetailActivity4 activity;

    public CarDetailColorUpdater(CarDetailActivity4 carDetailActivity4) {
        this.activity = carDetailActivity4;
    }

    public final void applyTextColors() {
        CarDetailBinding carDetailBinding = this.activity.binding;
        // A null binding, as before the activity has set it, throws an uninitialized-property
        // exception naming binding rather than a bare null pointer error.
        if (carDetailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        carDetailBinding.headerTitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        CarDetailBinding carDetailBinding2 = this.activity.binding;
        if (carDetailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        carDetailBinding2.headerSubtitle.setTextColor(ContextCompat.getColor(this.activity, R.color.white80));
    }
}
