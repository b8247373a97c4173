package app.helpers;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.internal.log.b_2;

public final class ViewHideListener implements Animation.AnimationListener {

    private final View view;

    public ViewHideListener(ConstraintLayout view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        b_2.p(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        b_2.p(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        b_2.p(animation, "animation");

        // Hiding waits for the animation end, so the animation plays in full before the view
        // disappears.
        AppUtils.hideView(view);
    }
}
