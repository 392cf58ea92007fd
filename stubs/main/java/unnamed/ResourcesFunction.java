package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Stand-in for SystemBarStyle.auto's dark-mode check: true when the night mode is on. */
public final class ResourcesFunction {
    public ResourcesFunction(byte kind) {
    }

    public Object invoke(Object resources) {
        int mode = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
