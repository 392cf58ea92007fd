/*
 * Paints a fixed grid background over a DrawScope. It fits a 19 by 12 cell grid into the canvas
 * and fills one inset square for each entry of ProgressLayout.dotPositions. It then draws one bar
 * for each entry of ProgressLayout.segments, moving each bar's rows toward a target span chosen by
 * its column, by the fraction at the same index in fractions. Both passes share one paint, built
 * from the mirrored flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackgroundRingDrawer implements Function1 {
    /**
     * Matched to ProgressLayout.segments by position; a null or missing entry leaves that segment
     * unmoved.
     */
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
        float cell = Math.min(Float.intBitsToFloat((int) (drawBehind.getSize() >> 32)) / 19.0f, Float.intBitsToFloat((int) (drawBehind.getSize() & 4294967295L)) / 12.0f);
        // getSize packs the width's float bits in the high 32 bits and the height's in the low 32
        // bits; offsets and sizes below are packed the same way.
        float width = Float.intBitsToFloat((int) (drawBehind.getSize() >> 32));
        float gridWidth = 19 * cell;
        float left = (width - gridWidth) / 2.0f;
        float gridTop = (Float.intBitsToFloat((int) (drawBehind.getSize() & 4294967295L)) - (12 * cell)) / 2.0f;
        // Gap between cells, 6.52% of a cell. Shapes are inset by half the gap and sized cell -
        // gap.
        float gap = cell * 0.0652f;
        if (this.mirrored) {
            horizontalGradient = new TextLayoutRegion(CollectionUtils.listOf(new Color[]{new Color(Color.White), new Color(Color.White)}), 0L, 9187343241974906880L);
        } else {
            List colors = CollectionUtils.listOf(new Color[]{new Color(Color.White), new Color(Color.White)});
            // The start and end points run from the grid's left edge to its right edge at y 0, so
            // the paint spans the grid rather than the whole canvas.
            horizontalGradient = new TextLayoutRegion(colors, (((long) Float.floatToRawIntBits(left)) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L), (((long) Float.floatToRawIntBits(gridWidth + left)) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L));
        }
        Iterator dotIterator = ProgressLayout.dotPositions.iterator();
        while (dotIterator.hasNext()) {
            IntPair dot = (IntPair) dotIterator.next();
            int dotColumn = ((Number) dot.first).intValue();
            int dotRow = ((Number) dot.second).intValue();
            // Each dot is inset by half the gap on both axes, with side cell - gap.
            DrawScope.drawRect$default(drawBehind, horizontalGradient, (((long) Float.floatToRawIntBits((dotColumn * cell) + left + (gap / 2.0f))) << 32) | (Float.floatToRawIntBits((dotRow * cell) + gridTop + (gap / 2.0f)) & 4294967295L), (((long) Float.floatToRawIntBits(cell - gap)) << 32) | (4294967295L & Float.floatToRawIntBits(cell - gap)), 0.0f, null, 120);
        }
        Iterator segmentIterator = ProgressLayout.segments.iterator();
        int i = 0;
        while (segmentIterator.hasNext()) {
            Object next = segmentIterator.next();
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            IndexedSegment segment = (IndexedSegment) next;
            int column = segment.column.intValue();
            int firstRow = segment.startIndex.intValue();
            // endIndex is inclusive, so one is added to get the bar's bottom edge in rows.
            int endRow = ((Number) segment.endIndex).intValue() + 1;
            float fromTop = firstRow;
            float fromBottom = endRow;
            Float fraction = (Float) ((i < 0 || i >= fractions.size()) ? null : fractions.get(i));
            float progress = fraction != null ? MathUtils.clamp(fraction, 0.0f, 1.0f) : 0.0f;
            // Columns 5 and 13 target rows 3 to 12, columns 7, 9 and 11 target rows 2 to 12, and
            // any other column targets rows 1 to 12.
            IntPair pair = column != 5 ? column != 7 ? column != 9 ? column != 11 ? column != 13 ? new IntPair(1, 12) : new IntPair(3, 12) : new IntPair(2, 12) : new IntPair(2, 12) : new IntPair(2, 12) : new IntPair(3, 12);
            int targetTop = ((Number) pair.first).intValue();
            int targetBottom = ((Number) pair.second).intValue();
            // The segment's rows move toward the target range of its column by the clamped fraction.
            float barTop = fromTop + ((targetTop - fromTop) * progress);
            // Example: a 380 x 240 area gives cell 20, left 0 and gridTop 0. A column 7 segment
            // with startIndex 4, endIndex 6 and fraction 0.5 gets top 4 + (2 - 4) * 0.5 = 3 and
            // bottom 7 + (12 - 7) * 0.5 = 9.5, so it is drawn at y 60 with height 130. Unlike the
            // dots, the bar is inset only horizontally.
            DrawScope.drawRect$default(drawBehind, horizontalGradient, (((long) Float.floatToRawIntBits((column * cell) + left + (gap / 2.0f))) << 32) | (Float.floatToRawIntBits((barTop * cell) + gridTop) & 4294967295L), (((long) Float.floatToRawIntBits(cell - gap)) << 32) | (Float.floatToRawIntBits(((((targetBottom - fromBottom) * progress) + fromBottom) - barTop) * cell) & 4294967295L), 0.0f, null, 120);
            i = nextIndex;
        }
        return Unit.INSTANCE;
    }
}
