/*
 * Platform EdgeEffect that sets pullDistance back to 0 before every absorb, pull and release event
 * is passed to the superclass. It records a density value read through jd0.b once, at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class OverscrollEdgeEffect extends EdgeEffect {
    public float pullDistance;
    public final float density;
    public OverscrollEdgeEffect(Context context) {
        super(context);
        // The density is read once here and never refreshed afterward.
        this.density = jd0.b(context).e * 1.0f;
    }
    public void onAbsorb(int n) {
        this.pullDistance = 0.0f;
        super.onAbsorb(n);
    }
    /**
     * Both onPull overloads reset pullDistance, so neither call path leaves a stale value.
     */
    public void onPull(float deltaDistance) {
        this.pullDistance = 0.0f;
        super.onPull(deltaDistance);
    }
    public void onPull(float deltaDistance, float displacement) {
        this.pullDistance = 0.0f;
        super.onPull(deltaDistance, displacement);
    }
    public void onRelease() {
        this.pullDistance = 0.0f;
        super.onRelease();
    }
}
