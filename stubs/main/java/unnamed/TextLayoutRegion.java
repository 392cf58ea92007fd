package unnamed;

import java.util.List;

/** Stand-in for Compose's linear-gradient Brush: its colours (packed Color) from start to end. */
public final class TextLayoutRegion {
    public final List colors;
    public final long start;
    public final long end;

    public TextLayoutRegion(List colors, long start, long end) {
        this.colors = colors;
        this.start = start;
        this.end = end;
    }
}
