/*
 * Holds the density, layout direction, canvas and packed size used for drawing, with equality
 * based on those values.
 */
package unnamed;

public final class DrawParams {
    public Density density;
    public LayoutCoordinatorsBase layoutDirection;
    public Canvas canvas;
    public long size;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawParams)) {
            return false;
        }
        DrawParams drawParams = (DrawParams) obj;
        // layoutDirection is compared by identity, size through Size.isSameSize, and the other two
        // fields through Comparisons.equal.
        return Comparisons.equal(this.density, drawParams.density) && this.layoutDirection == drawParams.layoutDirection && Comparisons.equal(this.canvas, drawParams.canvas) && Size.isSameSize(this.size, drawParams.size);
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier; every reference field must be non-null
        // here.
        return Long.hashCode(this.size) + ((this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DrawParams(density=" + this.density + ", layoutDirection=" + this.layoutDirection + ", canvas=" + this.canvas + ", size=" + ((Object) Size.toDisplayString(this.size)) + ')';
    }
}
