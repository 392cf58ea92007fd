/*
 * Reads the current output device and its latency from AudioManager and keeps them in currentRoute
 * and latencySeconds for the screens and the latency maths. refresh() updates both silently, while
 * poll() updates them and calls listener only on a change, so listener must be set before the
 * first poll. Until either runs, the monitor holds a "No output" route with 0 latency.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.belvovio.app.BelvoVioApp;

/**
 * Tracks the audio output in use and its platform-reported latency. A route or latency change
 * calls listener with false, the headphones being unplugged (AUDIO_BECOMING_NOISY) with true.
 */
public final class AudioRouteMonitor {
    public final BelvoVioApp app;
    public final AudioManager audioManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RouteDeviceCallback deviceCallback = new RouteDeviceCallback(this);
    public final SystemEventReceiver noisyReceiver = new SystemEventReceiver(this, (byte) 0);
    public boolean powerSaving;
    public ControlEventHandler listener;
    public AudioRoute currentRoute = new AudioRoute("", "No output", "none");
    public double latencySeconds;

    public AudioRouteMonitor(BelvoVioApp app) {
        this.app = app;
        this.audioManager = app.getSystemService(AudioManager.class);
    }

    /** Re-reads route and latency without telling the listener. */
    public void refresh() {
        currentRoute = readRoute();
        latencySeconds = readLatencySeconds();
    }

    /** Re-reads route and latency; a change is reported to the listener. */
    public void poll() {
        AudioRoute route = readRoute();
        double latency = readLatencySeconds();
        // Latency is compared exactly, so any change in the reported milliseconds counts, as does
        // any change of id, name or kind.
        if (!route.equals(currentRoute) || latency != latencySeconds) {
            currentRoute = route;
            latencySeconds = latency;
            listener.invoke(Boolean.FALSE);
        }
    }

    public double outputLatencySeconds() {
        return latencySeconds;
    }

    /** For the screens: the output's name, or what kind of output it is. */
    public String routeLabel() {
        // When nothing is found, the label is the name "No output".
        return currentRoute.kind.equals("spk") ? "Built-in speaker" : currentRoute.deviceName;
    }

    public String describe() {
        // Example: a Bluetooth headset at 0.1234 s gives its name, " [bt] ", its address, then ",
        // output latency 123 ms".
        return routeLabel() + " [" + currentRoute.kind + "] " + currentRoute.deviceId + ", output latency " + Math.round(latencySeconds * 1000.0) + " ms";
    }

    /** Headphones (Bluetooth, wired, cast) win over the built-in speaker; none gives "No output". */
    private AudioRoute readRoute() {
        AudioRoute best = new AudioRoute("", "No output", "none");
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            String kind = switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER,
                        AudioDeviceInfo.TYPE_HEARING_AID -> "bt";
                case AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET,
                        AudioDeviceInfo.TYPE_LINE_ANALOG -> "wired";
                case AudioDeviceInfo.TYPE_REMOTE_SUBMIX, AudioDeviceInfo.TYPE_HDMI -> "cast";
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "spk";
                default -> null;
            };
            // Only a none or speaker best can be replaced. The first headphone-type device listed
            // therefore wins and later ones are ignored, while a speaker is taken only until a
            // headphone appears; [speaker, A2DP, wired] gives bt.
            if (kind != null && (best.kind.equals("none") || best.kind.equals("spk"))) {
                String address = device.getAddress();
                // A device without an address is identified by "type" plus its numeric type, so
                // the id is never empty.
                String id = address != null && !address.isEmpty() ? address : "type" + device.getType();
                // getProductName gives a CharSequence; String.valueOf turns a null into the text
                // "null".
                best = new AudioRoute(id, String.valueOf(device.getProductName()), kind);
            }
        }
        return best;
    }

    /** The platform's output latency (AudioManager's hidden getOutputLatency), 0 when not known. */
    private double readLatencySeconds() {
        try {
            // Looked up by reflection on every call. Any failure (missing method, access denied,
            // non-Integer or null result) lands in the catch and gives 0. Example: 180 ms gives
            // 0.18 s.
            Object ms = AudioManager.class.getMethod("getOutputLatency", int.class).invoke(audioManager, AudioManager.STREAM_MUSIC);
            return ((Integer) ms) / 1000.0;
        } catch (Exception e) {
            return 0.0;
        }
    }
}
