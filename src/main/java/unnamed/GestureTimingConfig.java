/*
 * Supplies fixed timing values: a 300 fade-in, a 400 fade-out, no start delay, and a radius
 * computed from a product.
 */
package unnamed;

public final class GestureTimingConfig implements TimingConfig {
    @Override // TimingConfig
    public final long getFadeInDuration() {
        return 300;
    }

    @Override // TimingConfig
    public final long getFadeOutDuration() {
        return 400;
    }

    @Override // TimingConfig
    public final float getRadius() {
        // The product 40 * 0.4f gives a radius of 16.0f.
        return 40 * 0.4f;
    }

    @Override // TimingConfig
    public final long getStartDelay() {
        return 0;
    }
}
