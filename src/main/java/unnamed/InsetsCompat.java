/*
 * Base window-insets implementation that reports no insets, says nothing is round or consumed, and
 * treats every inset type as visible. Each consume or root query returns the wrapped InsetsWrapper
 * as it is, and each setter does nothing. Equality and hashing both use the same five queries, so
 * subclasses that override those queries change both consistently.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
    /**
     * Builds an empty insets object with the builder for the running SDK level (34 and up, 30 and
     * up, or legacy), then consumes both its regular and its stable insets and keeps the root
     * result.
     */
    public static final InsetsWrapper CONSUMED = (Build.VERSION.SDK_INT >= 34 ? new InsetsBuilderApi34() : Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30() : new InsetsBuilderLegacy()).build().impl.consumeInsets().impl.consumeStableInsets().impl.getRootInsets();
    public final InsetsWrapper impl;

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    /**
     * If bit 8 of the type mask is set, this calls Checks.fail with the message below. For any
     * other mask it returns no insets.
     */
    public InsetValues getImeInsets(int i) {
        if ((i & 8) == 0) {
            return InsetValues.NONE;
        }
        Checks.fail("Unable to query the maximum insets for IME");
        return null;
    }

    /**
     * The mandatory-gesture, tappable and waterfall queries all fall back to getSystemInsets, so a
     * subclass that overrides only that method changes all three.
     */
    public InsetValues getMandatorySystemGestureInsets() {
        return getSystemInsets();
    }

    public InsetValues getSafeInsets() {
        return InsetValues.NONE;
    }

    public InsetsWrapper consumeStableInsets() {
        return this.impl;
    }

    public InsetValues getSystemInsets() {
        return InsetValues.NONE;
    }

    public InsetValues getTappableElementInsets() {
        return getSystemInsets();
    }

    public InsetValues getWaterfallInsets() {
        return getSystemInsets();
    }

    public InsetsCompat(InsetsWrapper insetsWrapper) {
        this.impl = insetsWrapper;
    }

    public InsetValues getInsets(int i) {
        return InsetValues.NONE;
    }

    /**
     * This hashes the same five values that equals compares, so any two instances that are equal
     * get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Boolean.valueOf(isRound()), Boolean.valueOf(isConsumed()), getSystemInsets(), getSafeInsets(), getDisplayCutout());
    }

    /**
     * The requested amounts are ignored here, and the shared CONSUMED value is returned for any
     * input.
     */
    public InsetsWrapper inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public InsetsWrapper consumeInsets() {
        return this.impl;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isTypeVisible(int i) {
        return true;
    }

    public void applyToView(View view) {
    }

    /**
     * Two instances count as equal across different subclasses when their round flag, consumed
     * flag, system insets, safe insets and cutout all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        return isRound() == insetsCompat.isRound() && isConsumed() == insetsCompat.isConsumed() && Objects.equals(getSystemInsets(), insetsCompat.getSystemInsets()) && Objects.equals(getSafeInsets(), insetsCompat.getSafeInsets()) && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public void setInsets(InsetValues[] insets) {
    }

    public void setRootInsets(InsetsWrapper insetsWrapper) {
    }

    public InsetsWrapper getRootInsets() {
        return this.impl;
    }

    public void setVisibility(int i) {
    }
}
