/*
 * Animation listener that hides the given view through AppUtilsKt.hideView once the animation
 * ends. The start and repeat callbacks only check their argument.
 */
package app.helpers;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHideListener implements Animation.AnimationListener {

    private final View view;

    /**
     * The layout is stored as a plain View, because hideView is passed only that.
     */
    public ViewHideListener(ConstraintLayout view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");

        // Hiding only at the end keeps the view visible for the whole animation. A repeating
        // animation reaches here once, after its last repeat.
        AppUtilsKt.hideView(view);
    }
}
