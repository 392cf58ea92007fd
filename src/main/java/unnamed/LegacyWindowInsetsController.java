/*
 * Turns light status-bar and navigation-bar appearance on or off for a window by applying each
 * change in two ways. It sets or clears a flag bit in the decor view's system UI visibility and
 * calls the matching WindowInsetsHelper method on the window's insets controller. Each setter
 * touches only its own bit and leaves the other flags as they were.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class LegacyWindowInsetsController
extends WindowInsetsControllerBase {
    public final Window window;
    public final WindowInsetsController insetsController;

    public LegacyWindowInsetsController(Window window) {
        // The insets controller is taken from the window once here and reused by every setter.
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    @Override
    public final void setLightStatusBar(boolean isLightStatusBar) {
        if (isLightStatusBar) {
            Window window = this.window;
            if (window != null) {
                View view = window.getDecorView();
                // Ors the bit into the current flags rather than replacing them, so other system
                // UI settings are kept.
                view.setSystemUiVisibility(view.getSystemUiVisibility() | 0x2000);
            }
            WindowInsetsHelper.enableLightStatusBars(this.insetsController);
        } else {
            Window window = this.window;
            if (window != null) {
                View view = window.getDecorView();
                // Clears only this bit, keeping the rest of the flags.
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~0x2000);
            }
            WindowInsetsHelper.disableLightStatusBars(this.insetsController);
        }
    }

    @Override
    public final void setLightNavigationBar(boolean isLightNavigationBar) {
        if (isLightNavigationBar) {
            Window window = this.window;
            if (window != null) {
                View view = window.getDecorView();
                // A different bit from the status-bar one, so the two setters do not interfere.
                view.setSystemUiVisibility(view.getSystemUiVisibility() | 0x10);
            }
            WindowInsetsHelper.enableLightNavigationBars(this.insetsController);
        } else {
            Window window = this.window;
            if (window != null) {
                View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~0x10);
            }
            WindowInsetsHelper.disableLightNavigationBars(this.insetsController);
        }
    }
}
