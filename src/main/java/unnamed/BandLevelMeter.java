/*
 * Holds per-band levels and filter state that the synchroniser writes; update() is the only
 * computation in this class.
 */
package unnamed;

/**
 * Band levels (0..1) of the received audio for the screen: AudioStreamSynchronizer splits each
 * sample with a cascade of one-pole low-passes (lowest band first); update() folds the five bands
 * into three display values (centre = low, inner = mid, outer = high).
 */
public final class BandLevelMeter {
    public static final double[] bandGains = {1.0, 1.2, 1.5, 2.0, 2.5};
    public final int bandCount = 5;
    public final double[] bandLevels = new double[5];
    public final double[] filterState = new double[4];
    public final double[] coefficients = {0.01, 0.04, 0.15, 0.45};
    public double[] displayBands = new double[3];
    public double[] previousBands = new double[3];
    public double[] averageBands = new double[3];

    public void update() {
        // A fresh array is made on each call, so a reader holding the previous one keeps
        // consistent values. Example: levels 0.2, 0.4, 0.6, 0.8, 1.0 give 0.2, 0.5, 0.9.
        displayBands = new double[]{bandLevels[0], (bandLevels[1] + bandLevels[2]) / 2.0, (bandLevels[3] + bandLevels[4]) / 2.0};
    }
}
