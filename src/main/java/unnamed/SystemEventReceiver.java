/*
 * One receiver class serves two owners, chosen by kind and cast to match. Kind 0 passes true to
 * the route monitor's listener. Kind 1 logs the display state and, for any action other than
 * screen off, opens a five-second rebaseline window that records the current pipe position in
 * milliseconds.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Kind 0: AUDIO_BECOMING_NOISY for an AudioRouteMonitor (headphones unplugged). Kind 1: screen
 * off/on and user present for a RaveController; the display coming on arms the rebaseline watch.
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    public final Object owner;
    public final byte kind;

    public SystemEventReceiver(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A kind 0 owner that is not an AudioRouteMonitor fails here with ClassCastException.
        if (kind == 0) {
            ((AudioRouteMonitor) owner).listener.invoke(Boolean.TRUE);
            return;
        }
        RaveController controller = (RaveController) owner;
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            controller.logLifecycle("display off");
            return;
        }
        // Every action other than SCREEN_OFF, including user present, reaches this line and is
        // logged as display on.
        controller.logLifecycle("display on");
        RebaselineWatch watch = controller.navigation;
        // The deadline is in seconds on the nanoTime clock; at nanoTime 12e9 it becomes 17.0.
        watch.deadline = System.nanoTime() / 1E9 + 5.0;
        // pipeSec is in seconds, so 1.5 is stored as 1500.0 ms.
        watch.startPipeMs = controller.latencyTracker.clock.pipeSec * 1000.0;
    }
}
