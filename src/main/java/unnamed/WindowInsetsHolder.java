/*
 * Wraps a platform WindowInsets and exposes its stable insets, its consumed state and its consume
 * operations through WindowInsetsCompat.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsHolder extends WindowInsetsBase {
    /**
     * Filled on the first getStableInsets call and reused afterwards, so the wrapped insets are
     * read only once.
     */
    public Insets stableInsets = null;

    public WindowInsetsHolder(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // Each consume call wraps the new platform insets, passing null as the second argument.
        return WindowInsetsCompat.toWindowInsetsCompat(this.windowInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.windowInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets getStableInsets() {
        if (this.stableInsets == null) {
            WindowInsets windowInsets = this.windowInsets;
            this.stableInsets = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.windowInsets.isConsumed();
    }
}
