/*
 * Plain list holder; clear empties it in place and keeps the same list object.
 */
package unnamed;

import java.util.ArrayList;

/** Samples of the current session that the controller drops on reset (nothing writes them yet). */
public final class SampleHistory {
    public final ArrayList<Object> samples = new ArrayList<>();

    public void clear() {
        samples.clear();
    }
}
