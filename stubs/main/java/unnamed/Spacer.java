package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import kotlin.jvm.functions.Function1;

/** Stand-in for Compose's Spacer: an empty view that draws its modifier's drawBehind, if any, every frame. */
public final class Spacer {
    private Spacer() {
    }

    public static void spacer(CompositionRecorder c, UiModifier modifier) {
        SpacerView v = (SpacerView) c.emit(SpacerView.class);
        UiModifier.apply(modifier, v);
        v.onDraw = modifier.drawBehind;
        v.invalidate();
    }

    /** The spacer's view. */
    public static final class SpacerView extends View {
        Function1 onDraw;

        public SpacerView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (onDraw != null) {
                onDraw.invoke(new DrawScope(canvas, getWidth(), getHeight()));
                // What it draws may change without a state change (levels, flash): draw again next frame.
                postInvalidateOnAnimation();
            }
        }
    }
}
