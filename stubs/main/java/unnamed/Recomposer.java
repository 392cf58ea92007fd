package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Stand-in for the Compose runtime's Recomposer: after any state change, rebuilds every live
 * ComposeHostView once on the main thread (no read tracking).
 */
public final class Recomposer {
    static final ArrayList<WeakReference<ComposeHostView>> hosts = new ArrayList<>();
    static final Runnable pass = Recomposer::run;
    static Handler handler;

    private Recomposer() {
    }

    /** Safe from any thread and during composition: it only posts. */
    public static void schedule() {
        Handler h;
        synchronized (hosts) {
            if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
                handler = new Handler(Looper.getMainLooper());
            }
            h = handler;
        }
        h.removeCallbacks(pass);
        h.post(pass);
    }

    static void register(ComposeHostView host) {
        synchronized (hosts) {
            hosts.add(new WeakReference<>(host));
        }
    }

    static void run() {
        ArrayList<ComposeHostView> live = new ArrayList<>();
        synchronized (hosts) {
            hosts.removeIf(ref -> ref.get() == null || ref.get().destroyed());
            for (WeakReference<ComposeHostView> ref : hosts) {
                live.add(ref.get());
            }
        }
        for (ComposeHostView host : live) {
            host.recompose();
        }
    }
}
