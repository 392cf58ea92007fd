package unnamed;

import java.util.List;

/** Stand-in for Compose's linear-gradient Brush: its colours (packed Color); DrawScope paints the first. */
public final class TextLayoutRegion {
    public final List colors;

    public TextLayoutRegion(List colors, long start, long end) {
        this.colors = colors;
    }
}
