/*
 * Places a column's children. Each child's x comes from its own cross-axis alignment, or from the
 * arrangement's default alignment, within maxWidth. Its y is the precomputed offset at the same
 * index.
 */
package unnamed;

public final class PlacementPolicy implements UnaryFunction {
    public final PlaceableInfo[] placeables;
    public final ColumnPolicy arrangement;
    public final int maxWidth;
    public final LayoutDirectionOwner layoutScope;
    /**
     * Indexed in step with placeables, so it needs at least as many entries as there are
     * placeables.
     */
    public final int[] offsets;

    public PlacementPolicy(PlaceableInfo[] placeables, ColumnPolicy arrangement, int maxWidth, LayoutDirectionOwner layoutScope, int[] offsets) {
        this.placeables = placeables;
        this.arrangement = arrangement;
        this.maxWidth = maxWidth;
        this.layoutScope = layoutScope;
        this.offsets = offsets;
    }

    /**
     * Places children in array order and returns the shared VoidResult instance.
     */
    @Override
    public final Object invoke(Object obj) {
        int x;
        PlaceContext placeContext = (PlaceContext) obj;
        PlaceableInfo[] placeableInfos = this.placeables;
        int i = 0;
        for (PlaceableInfo placeableInfo : placeableInfos) {
            int nextIndex = i + 1;
            placeableInfo.getClass();
            Object parentData = placeableInfo.parentData();
            // Parent data of any other type, or null, counts as having no per-child alignment.
            ChildLayoutParams childParams = parentData instanceof ChildLayoutParams ? (ChildLayoutParams) parentData : null;
            // Layout direction is read again for every child rather than cached once for the loop.
            LayoutDir layoutDirection = this.layoutScope.getLayoutDirection();
            AlignmentWrapper childAlignment = childParams != null ? childParams.crossAxisAlignment : null;
            int width = this.maxWidth;
            // A child alignment found on the child overrides the arrangement default for that
            // child only.
            if (childAlignment != null) {
                x = childAlignment.alignment.align(placeableInfo.width, width, layoutDirection);
            } else {
                x = this.arrangement.defaultAlignment.align(placeableInfo.width, width, layoutDirection);
            }
            PlaceContext.place(placeContext, placeableInfo, x, this.offsets[i]);
            i = nextIndex;
        }
        return VoidResult.INSTANCE;
    }
}
