package unnamed;

import android.view.View;
import android.view.Window;

/** Stand-in for androidx EdgeToEdgeImpl. */
public interface EdgeToEdgeStrategy {
    void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);

    void adjustLayout(Window window);
}
