package unnamed;

import android.widget.SeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for Material's Slider over whole values: a SeekBar from..to. */
public final class Sliders {
    private Sliders() {
    }

    /** The SeekBar's one listener, reporting to the latest callbacks. */
    static final class Listener implements SeekBar.OnSeekBarChangeListener {
        Function1 onValueChange;
        Function0 onValueChangeFinished;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                onValueChange.invoke((float) progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            onValueChangeFinished.invoke();
        }
    }

    public static void slider(float value, Function1 onValueChange, float from, float to, Function0 onValueChangeFinished, CompositionRecorder c) {
        SeekBar bar = (SeekBar) c.emit(SeekBar.class);
        Listener listener = (Listener) bar.getTag();
        if (listener == null) {
            listener = new Listener();
            bar.setTag(listener);
            bar.setOnSeekBarChangeListener(listener);
        }
        listener.onValueChange = onValueChange;
        listener.onValueChangeFinished = onValueChangeFinished;
        // The bounds are truncated and the value rounded, so unlike Material's continuous Slider,
        // onValueChange only ever gets whole values.
        bar.setMin((int) from);
        bar.setMax((int) to);
        bar.setProgress(Math.round(value));
    }
}
