/*
 * Keeps an ordered, growable array of child widgets. It is used to feed the children into grouping
 * passes and to rebuild the child list when a widget tree is copied.
 */
package app.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import util.CollectionUtils;
import grouping.Pass;

public class WidgetGroup extends Widget implements Resettable {
    public int childCount = 0;
    public Widget[] children = new Widget[4];

    public final void addChild(Widget widget) {
        if (widget == this || widget == null) {
            return;
        }
        // The array doubles when full, so from the initial 4 slots the fifth child grows it to 8.
        // Null and the group itself are ignored.
        int newSize = childCount + 1;
        if (children.length < newSize) {
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount++;
    }

    @Override
    public void reset() {
    }

    // Adds every child to the pass, then collects the dependents of each child.
    public final void addChildrenTo(int viewType, Pass pass, ArrayList container) {
        for (int i = 0; i < childCount; i++) {
            Widget child = children[i];
            ArrayList widgets = pass.widgets;
            if (!widgets.contains(child)) {
                widgets.add(child);
            }
        }
        for (int i = 0; i < childCount; i++) {
            Widget widget = children[i];
            CollectionUtils.collectChildren(widget, viewType, container, pass);
        }
    }

    @Override
    public void copyFrom(Widget src, HashMap map) {
        super.copyFrom(src, map);
        WidgetGroup container = (WidgetGroup) src;
        // The count is reset so copying replaces the children rather than appending to them. Each
        // source child is looked up in the map of originals to copies; a child with no mapping
        // yields null and is skipped.
        childCount = 0;
        int count = container.childCount;
        for (int i = 0; i < count; i++) {
            addChild((Widget) map.get(container.children[i]));
        }
    }
}
