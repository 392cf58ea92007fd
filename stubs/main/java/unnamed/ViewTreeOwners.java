package unnamed;

import android.view.View;
import android.view.ViewParent;

/** Stand-in for androidx's view-tree owner lookup: the tag on the view or its nearest parent. */
public final class ViewTreeOwners {
    private ViewTreeOwners() {
    }

    static Object find(View view, int tag) {
        Object owner = view.getTag(tag);
        ViewParent parent = view.getParent();
        while (owner == null && parent instanceof View) {
            owner = ((View) parent).getTag(tag);
            parent = parent.getParent();
        }
        return owner;
    }
}
