package unnamed;

import android.widget.SeekBar;

/** Stand-in for Material's Slider over whole values: a SeekBar from..to. */
public final class Sliders {
    private Sliders() {
    }

    /** The SeekBar's one listener, reporting to the latest callbacks. */
    static final class Listener implements SeekBar.OnSeekBarChangeListener {
        vz onValueChange;
        kz onValueChangeFinished;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                onValueChange.i((float) progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            onValueChangeFinished.a();
        }
    }

    public static void slider(float value, vz onValueChange, float from, float to, kz onValueChangeFinished, CompositionRecorder c) {
        SeekBar bar = (SeekBar) c.emit(SeekBar.class);
        Listener listener = (Listener) bar.getTag();
        if (listener == null) {
            listener = new Listener();
            bar.setTag(listener);
            bar.setOnSeekBarChangeListener(listener);
        }
        listener.onValueChange = onValueChange;
        listener.onValueChangeFinished = onValueChangeFinished;
        bar.setMin((int) from);
        bar.setMax((int) to);
        bar.setProgress(Math.round(value));
    }
}
