package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws the background grid: one small square per dot position, then one bar per segment whose
 * rows grow toward its column's target as its fraction rises.
 */
public final class BackgroundRingDrawer implements Function1 {
    public final List fractions;
    public final boolean mirrored;

    public BackgroundRingDrawer(List fractions, boolean mirrored) {
        this.mirrored = mirrored;
        this.fractions = fractions;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawBehind = (DrawScope) obj;
        TextLayoutRegion horizontalGradient;
        // Cell size that fits a 19 x 12 grid into the draw area, which is then centered.
        float fMin = Math.min(Float.intBitsToFloat((int) (drawBehind.getSize() >> 32)) / 19.0f, Float.intBitsToFloat((int) (drawBehind.getSize() & 4294967295L)) / 12.0f);
        // Horizontal margin that centers the grid. With a 380 x 120 area, the cell is min(20, 10)
        // = 10, the grid is 190 wide, and the margin is 95.
        float fIntBitsToFloat = Float.intBitsToFloat((int) (drawBehind.getSize() >> 32));
        float fAxisSpacing = 19 * fMin;
        float f = (fIntBitsToFloat - fAxisSpacing) / 2.0f;
        float fAxisSpacing2 = (Float.intBitsToFloat((int) (drawBehind.getSize() & 4294967295L)) - (12 * fMin)) / 2.0f;
        // Gap between cells, 6.52% of a cell. Shapes are inset by half the gap and sized fMin -
        // f2.
        float f2 = fMin * 0.0652f;
        if (this.mirrored) {
            horizontalGradient = new TextLayoutRegion(CollectionUtils.listOf(new Color[]{new Color(Color.White), new Color(Color.White)}), 0L, 9187343241974906880L);
        } else {
            List colors = CollectionUtils.listOf(new Color[]{new Color(Color.White), new Color(Color.White)});
            // Offsets pack x into the high 32 bits and y into the low 32 bits, both as float bits.
            // This brush spans the grid width at y 0.
            horizontalGradient = new TextLayoutRegion(colors, (((long) Float.floatToRawIntBits(f)) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L), (((long) Float.floatToRawIntBits(fAxisSpacing + f)) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L));
        }
        Iterator it = ProgressLayout.dotPositions.iterator();
        while (it.hasNext()) {
            IntPair intPair = (IntPair) it.next();
            int iIntValue = ((Number) intPair.first).intValue();
            int iIntValue2 = ((Number) intPair.second).intValue();
            DrawScope.drawRect$default(drawBehind, horizontalGradient, (((long) Float.floatToRawIntBits((iIntValue * fMin) + f + (f2 / 2.0f))) << 32) | (Float.floatToRawIntBits((iIntValue2 * fMin) + fAxisSpacing2 + (f2 / 2.0f)) & 4294967295L), (((long) Float.floatToRawIntBits(fMin - f2)) << 32) | (4294967295L & Float.floatToRawIntBits(fMin - f2)), 0.0f, null, 120);
        }
        Iterator it2 = ProgressLayout.segments.iterator();
        int i = 0;
        while (it2.hasNext()) {
            Object next = it2.next();
            int i2 = i + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            IndexedSegment indexedSegment = (IndexedSegment) next;
            int iIntValue3 = indexedSegment.column.intValue();
            int iIntValue4 = indexedSegment.startIndex.intValue();
            // endIndex is inclusive, so one is added to get the bottom edge.
            int iIntValue5 = ((Number) indexedSegment.endIndex).intValue() + 1;
            float f3 = iIntValue4;
            float f4 = iIntValue5;
            List list = this.fractions;
            // A missing fraction or a short list gives 0, which leaves the segment at its own
            // rows.
            Float fValueOf = (Float) ((i < 0 || i >= list.size()) ? null : list.get(i));
            float fClamp = fValueOf != null ? MathUtils.clamp(fValueOf, 0.0f, 1.0f) : 0.0f;
            List list2 = ProgressLayout.dotPositions;
            // Target row range by column: 5 and 13 go to 3..12, 7, 9 and 11 go to 2..12, and any
            // other column goes to 1..12.
            IntPair pair = iIntValue3 != 5 ? iIntValue3 != 7 ? iIntValue3 != 9 ? iIntValue3 != 11 ? iIntValue3 != 13 ? new IntPair(1, 12) : new IntPair(3, 12) : new IntPair(2, 12) : new IntPair(2, 12) : new IntPair(2, 12) : new IntPair(3, 12);
            int iIntValue6 = ((Number) pair.first).intValue();
            int iIntValue7 = ((Number) pair.second).intValue();
            // The segment's rows move toward the target range of its column by the clamped fraction.
            float f5 = f3 + ((iIntValue6 - f3) * fClamp);
            // Height is the moved bottom minus the moved top. For rows 4..7 in column 7 at
            // fraction 0.5, the top is 3, the bottom is 10, and the bar is 7 cells tall.
            DrawScope.drawRect$default(drawBehind, horizontalGradient, (((long) Float.floatToRawIntBits((iIntValue3 * fMin) + f + (f2 / 2.0f))) << 32) | (Float.floatToRawIntBits((f5 * fMin) + fAxisSpacing2) & 4294967295L), (((long) Float.floatToRawIntBits(fMin - f2)) << 32) | (Float.floatToRawIntBits(((((iIntValue7 - f4) * fClamp) + f4) - f5) * fMin) & 4294967295L), 0.0f, null, 120);
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
