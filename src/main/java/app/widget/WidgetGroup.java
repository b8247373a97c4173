package app.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;

public class WidgetGroup extends ConstraintWidget implements Helper {
    public int childCount = 0;
    public ConstraintWidget[] children = new ConstraintWidget[4];

    @Override
    public final void add(ConstraintWidget widget) {
        // Null and the group itself are ignored, so children never holds a null slot below
        // childCount and the group is never its own child.
        if (widget == this || widget == null) {
            return;
        }
        int newSize = childCount + 1;
        if (children.length < newSize) {
            // Adding one element only ever needs one doubling, e.g. capacity 4 becomes 8 when the
            // fifth child arrives.
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount++;
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {
    }

    @Override
    public void removeAllIds() {
        childCount = 0;
        Arrays.fill(children, null);
    }

    // Adds every child to the pass, then collects the dependents of each child.
    public final void addChildrenTo(int viewType, androidx.constraintlayout.core.widgets.analyzer.WidgetGroup pass, ArrayList container) {
        // Every child joins the pass before any dependents are collected, and a child already in
        // it is not added twice.
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];
            pass.add(child);
        }
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            Grouping.findDependents(widget, viewType, container, pass);
        }
    }

    @Override
    public void copy(ConstraintWidget src, HashMap map) {
        super.copy(src, map);
        WidgetGroup container = (WidgetGroup) src;
        // Children are rebuilt from the source's children as looked up in map; a child with no
        // entry in map comes back null and addChild skips it.
        childCount = 0;
        int count = container.childCount;
        for (int i = 0; i < count; i++) {
            add((ConstraintWidget) map.get(container.children[i]));
        }
    }
}
