package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Stand-in for Compose's DrawScope over an Android Canvas; brushes paint their first colour. */
public final class DrawScope {
    final Canvas canvas;
    final long size;

    public DrawScope(Canvas canvas, float width, float height) {
        this.canvas = canvas;
        this.size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    /** Width float bits high, height low. */
    public long getSize() {
        return size;
    }

    /** Offsets and sizes pack x/width high and y/height low as float bits. */
    public static void drawRect$default(DrawScope scope, TextLayoutRegion brush, long topLeft, long size, float alpha, Object style, int mask) {
        Paint paint = new Paint();
        paint.setColor((int) (((Color) brush.colors.get(0)).packedValue >>> 32));
        float x = Float.intBitsToFloat((int) (topLeft >> 32));
        float y = Float.intBitsToFloat((int) topLeft);
        float w = Float.intBitsToFloat((int) (size >> 32));
        float h = Float.intBitsToFloat((int) size);
        scope.canvas.drawRect(x, y, x + w, y + h, paint);
    }
}
