/*
 * Maps media session pause and stop onto RaveController.leave; other actions keep
 * MediaSession.Callback's behaviour.
 */
package unnamed;

import android.media.session.MediaSession;

/** The media session's buttons: a rave cannot pause, so pause and stop both leave it. */
public final class RaveSessionCallback extends MediaSession.Callback {
    public final RaveController controller;

    public RaveSessionCallback(RaveController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause() {
        controller.leave();
    }

    @Override
    public void onStop() {
        controller.leave();
    }
}
