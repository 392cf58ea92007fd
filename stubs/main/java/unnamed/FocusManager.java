package unnamed;

import android.view.View;

/** Stand-in for Compose's FocusManager: clearing focus leaves the text field being edited. */
public final class FocusManager {
    public final View view;

    public FocusManager(View view) {
        this.view = view;
    }

    public void clearFocus() {
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
