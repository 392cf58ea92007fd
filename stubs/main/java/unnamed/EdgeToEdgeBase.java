package unnamed;

import android.view.View;
import android.view.Window;

/** Stand-in for androidx EdgeToEdgeBase; the stand-in leaves the window as it is. */
public class EdgeToEdgeBase implements EdgeToEdgeStrategy {
    @Override
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
    }

    @Override
    public void adjustLayout(Window window) {
    }
}
