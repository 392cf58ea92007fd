/*
 * Layout policy whose kind byte selects a measure strategy. Only kind 0, the kind INSTANCE uses,
 * is implemented, and it sizes the layout to its largest child. All four intrinsic measurements
 * throw for every kind, so callers must not query intrinsics on this policy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MeasureBlockPolicy implements LayoutPolicy {
    public static final MeasureBlockPolicy INSTANCE = new MeasureBlockPolicy((byte) 0);
    public final byte kind;

    public MeasureBlockPolicy(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int measureMaxHeight(IntrinsicScope intrinsicMeasureScope, List measurables, int i) {
        throw new IllegalStateException("Undefined intrinsics block and it is required");
    }

    @Override
    public final int measureMaxWidth(IntrinsicScope intrinsicMeasureScope, List measurables, int i) {
        throw new IllegalStateException("Undefined intrinsics block and it is required");
    }

    @Override
    public final int measureMinHeight(IntrinsicScope intrinsicMeasureScope, List measurables, int i) {
        throw new IllegalStateException("Undefined intrinsics block and it is required");
    }

    @Override
    public final int measureMinWidth(IntrinsicScope intrinsicMeasureScope, List measurables, int i) {
        throw new IllegalStateException("Undefined intrinsics block and it is required");
    }

    @Override
    public final LayoutResult measure(LayoutScope measureScope, List measurables, long j) {
        switch (kind) {
            case 0: {
                LayoutResult result;
                int size = measurables.size();
                AlignmentHolder alignmentHolder = AlignmentHolder.DEFAULT;
                // With no children, the layout takes the maximum width and height of the
                // constraints, not zero.
                if (size == 0) {
                    result = measureScope.layout(FixedConstraints.maxWidth(j), FixedConstraints.maxHeight(j), alignmentHolder, new EmptyPlacement((byte) 2));
                } else if (size != 1) {
                    ArrayList arrayList = new ArrayList(measurables.size());
                    int size2 = measurables.size();
                    int maxWidth = 0;
                    int maxHeight = 0;
                    // Each child is measured with the same constraints j. The layout uses the
                    // largest width and the largest height among them: children of 40x10 and 25x30
                    // give 40x30, which constrainWidth and constrainHeight then clamp to j.
                    for (int index = 0; index < size2; index++) {
                        PlaceableInfo placeable = ((IntAnimatable) measurables.get(index)).measure(j);
                        maxWidth = Math.max(placeable.width, maxWidth);
                        maxHeight = Math.max(placeable.height, maxHeight);
                        arrayList.add(placeable);
                    }
                    result = measureScope.layout(SizeConstraints.constrainWidth(j, maxWidth), SizeConstraints.constrainHeight(j, maxHeight), alignmentHolder, new PlacementBlock(arrayList, (byte) 1));
                } else {
                    // A single child skips the list and is placed through SinglePlacement. It is
                    // sized the same way as the multi-child case with one entry.
                    PlaceableInfo placeable = ((IntAnimatable) measurables.get(0)).measure(j);
                    result = measureScope.layout(SizeConstraints.constrainWidth(j, placeable.width), SizeConstraints.constrainHeight(j, placeable.height), alignmentHolder, new SinglePlacement(placeable, (byte) 6));
                }
                return result;
            }
            // Any kind other than 0 ends here and throws.
            default:
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }
}
