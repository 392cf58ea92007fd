/*
 * Models a decay from a starting value f. The constructor folds the display density and fixed
 * factors into scale. computeLogRatio takes the log of |f| × 0.35 divided by coefficient × scale.
 * sampleAt turns that log into a distance and a duration in milliseconds, using DecayRate.Normal
 * as the exponent base.
 */
package unnamed;

public final class DecayCurve {
    public final float coefficient;
    public final float scale;

    public DecayCurve(float f, DisplayDensity density) {
        this.coefficient = f;
        float densityValue = density.getDensity();
        float rate = DecayRate.Normal;
        this.scale = densityValue * 386.0878f * 160.0f * 0.84f;
    }

    public final double computeLogRatio(float f) {
        float[] splinePositions = SplineTables.POSITIONS;
        float product = this.coefficient * this.scale;
        // An f of zero gives log(0), which is negative infinity, and that value flows into both
        // exponentials in sampleAt.
        return Math.log((double) (Math.abs(f) * 0.35f) / product);
    }

    public final DecayPoint sampleAt(float f) {
        double computeLogRatio = computeLogRatio(f);
        double rate = DecayRate.Normal;
        double rateMinusOne = rate - 1.0d;
        double distanceScale = this.coefficient * this.scale;
        return new DecayPoint(f, (float) (Math.exp((rate / rateMinusOne) * computeLogRatio) * distanceScale), (long) (Math.exp(computeLogRatio / rateMinusOne) * 1000.0d));
    }
}
