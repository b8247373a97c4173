/*
 * Sizes itself around its first child only and centers that child; any further children are
 * ignored in both measuring and constraint setup.
 */
package app.widget;

import solver.Solver;

public final class CenterLayout extends LayoutBase {
    // Modes follow View.MeasureSpec: 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST, 0 is UNSPECIFIED.
    @Override
    public final void measure(int i, int i2, int i3, int i4) {
        int i5;
        boolean z = false;
        // Content size is the padding plus the first child's current size. For example, padding of
        // 4 and 4 with a 50-wide child gives 58, which is raised to minWidth if that is larger.
        int i7 = ((this.paddingRight + this.paddingLeft) + 0) + 0;
        int i8 = ((this.paddingBottom + this.paddingTop) + 0) + 0;
        int i9 = this.childCount;
        if (i9 > 0) {
            i7 += this.children[0].getWidth();
            i8 += this.children[0].getHeight();
        }
        int max = Math.max(this.minWidth, i7);
        int max2 = Math.max(this.minHeight, i8);
        if (i != 1073741824) {
            // With the 58 above, an AT_MOST limit of 40 gives 40, UNSPECIFIED gives 58, and any
            // unrecognized mode gives 0. The height below does the same using mode i3 and size i4.
            i2 = i != Integer.MIN_VALUE ? i != 0 ? 0 : max : Math.min(max, i2);
        }
        if (i3 != 1073741824) {
            i5 = i3 != Integer.MIN_VALUE ? i3 != 0 ? 0 : max2 : Math.min(max2, i4);
        } else {
            i5 = i4;
        }
        this.measuredWidth = i2;
        this.measuredHeight = i5;
        setWidthMeasure(i2);
        setHeightMeasure(i5);
        if (this.childCount > 0) {
            z = true;
        }
        this.hasChildren = z;
    }

    @Override
    public final void applyConstraints(Solver linearSystem, boolean z) {
        super.applyConstraints(linearSystem, z);
        if (this.childCount > 0) {
            Widget constraintWidget = this.children[0];
            // Anchors are cleared first so no earlier connections remain. The four zero-margin
            // connections to the parent, with both biases at 0.5, place the child in the middle.
            constraintWidget.resetAnchors();
            constraintWidget.horizontalBias = 0.5f;
            constraintWidget.verticalBias = 0.5f;
            constraintWidget.connect(2, this, 2, 0);
            constraintWidget.connect(4, this, 4, 0);
            constraintWidget.connect(3, this, 3, 0);
            constraintWidget.connect(5, this, 5, 0);
        }
    }
}
