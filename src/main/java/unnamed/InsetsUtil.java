/*
 * Asks the framework to dispatch window insets to a view again.
 */
package unnamed;

import android.view.View;

public abstract class InsetsUtil {
    public static void applyInsets(View rootView) {
        rootView.requestApplyInsets();
    }
}
