package app.widget;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;

public final class CenterLayout extends VirtualLayout {
    // Modes follow View.MeasureSpec: 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST, 0 is UNSPECIFIED.
    @Override
    public final void measure(int i, int i2, int i3, int i4) {
        int i5;
        boolean z = false;
        int i7 = (getPaddingRight() + getPaddingLeft()) + 0;
        int i8 = (getPaddingBottom() + getPaddingTop()) + 0;
        int i9 = this.mWidgetsCount;
        if (i9 > 0) {
            // Only the first child adds to the desired size: padding 8 on each side and a child
            // 100 wide give 116 before minWidth applies.
            i7 += this.mWidgets[0].getWidth();
            i8 += this.mWidgets[0].getHeight();
        }
        int max = Math.max(this.mMinWidth, i7);
        int max2 = Math.max(this.mMinHeight, i8);
        // EXACTLY keeps the given size, AT_MOST caps the desired size at the limit (desired 120,
        // limit 100 gives 100), UNSPECIFIED takes the desired size, and any other mode yields 0.
        if (i != 1073741824) {
            i2 = i != Integer.MIN_VALUE ? i != 0 ? 0 : max : Math.min(max, i2);
        }
        if (i3 != 1073741824) {
            i5 = i3 != Integer.MIN_VALUE ? i3 != 0 ? 0 : max2 : Math.min(max2, i4);
        } else {
            i5 = i4;
        }
        setMeasure(i2, i5);
        setWidth(i2);
        setHeight(i5);
        if (this.mWidgetsCount > 0) {
            z = true;
        }
        needsCallbackFromSolver(z);
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean z) {
        super.addToSolver(linearSystem, z);
        if (this.mWidgetsCount > 0) {
            ConstraintWidget constraintWidget = this.mWidgets[0];
            // Old anchors are cleared first, then each anchor is tied to the same anchor of this
            // layout with zero margin and 0.5 bias on both axes.
            constraintWidget.resetAnchors();
            constraintWidget.setHorizontalBiasPercent(0.5f);
            constraintWidget.setVerticalBiasPercent(0.5f);
            constraintWidget.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT, 0);
            constraintWidget.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT, 0);
            constraintWidget.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP, 0);
            constraintWidget.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM, 0);
        }
    }
}
