/*
 * DriftEstimator.reset clears values and index together.
 */
package unnamed;

import java.util.ArrayList;

/** The last nine playout errors (ms) of the drift loop, a ring filled by HousekeepingTask. */
public final class ErrorWindow {
    public final ArrayList<Double> values = new ArrayList<>();
    public int index;
}
