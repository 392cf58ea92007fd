/*
 * Forces each line it spans to the given height, rounded up, by rescaling the font metrics' ascent
 * and descent while keeping their proportion.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
   public final float lineHeight;

   public FixedLineHeightSpan(float lineHeight) {
      this.lineHeight = lineHeight;
   }

   @Override
   public void chooseHeight(CharSequence text, int start, int end, int spanStartV, int currentLineHeight, Paint.FontMetricsInt fontMetrics) {
      int currentHeight = fontMetrics.descent - fontMetrics.ascent;
      // A zero or negative metrics height would make the scale ratio meaningless, so the metrics
      // are left as they are.
      if (currentHeight <= 0) {
         return;
      }

      float targetHeight = this.lineHeight;
      int ceiledHeight = (int)(float)Math.ceil((double)targetHeight);
      // Descent keeps its share of the new height. For example, ascent -8, descent 2 and
      // lineHeight 14.2 give a height of 15, descent ceil(2*15/10)=3 and ascent 3-15=-12.
      int descent = (int)Math.ceil((double)fontMetrics.descent * (ceiledHeight * 1.0F / currentHeight));
      fontMetrics.descent = descent;
      fontMetrics.ascent = descent - ceiledHeight;
   }
}
