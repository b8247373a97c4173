package callbacks;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * A motion transition listener that recolours a screen's header texts once a transition has run
 * (app.deals.CarDetailColorUpdater on the car detail header).
 */
public interface ColorChangeListener extends MotionLayout.TransitionListener {

    void applyTextColors();

    @Override
    default void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    default void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    default void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        applyTextColors();
    }

    @Override
    default void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
