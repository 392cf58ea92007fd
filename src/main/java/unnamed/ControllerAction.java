/*
 * Function0 that RaveController uses for small jobs, chosen by kind.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0 builds the audio focus request (media, gain, AudioFocusListener); kind 1 is LatencyTracker.onStale. */
public final class ControllerAction implements Function0 {
    public final RaveController controller;
    public final byte kind;

    public ControllerAction(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            // Kind 0 returns an AudioFocusRequest typed as Object, so the caller must cast it.
            // Each call builds a new request and listener, with focus callbacks delivered on
            // controller.handler's thread.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // Ducking mutes (AudioFocusListener's -3) instead of playing quieter.
            return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attributes)
                    .setOnAudioFocusChangeListener(new AudioFocusListener(controller), controller.handler)
                    .setWillPauseWhenDucked(true)
                    .build();
        }
        return Unit.INSTANCE;
    }
}
