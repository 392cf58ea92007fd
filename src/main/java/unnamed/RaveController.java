/*
 * Coordinates joining a remote audio stream and exposes observable state (connection, peers,
 * stats, calibration offset, nickname) for the rest of the app. The constructor builds its
 * collaborators from the app context and points their callbacks at handler objects bound to this
 * controller. It also reads preferences and registers route, Wi-Fi and screen watchers. joinPeer
 * takes audio focus, tears down any earlier receive socket and thread, starts a new receive
 * thread, restarts latency ticking and updates or starts the foreground service. leave undoes
 * these steps in order. logLatency rebuilds the latency model from the current output route,
 * reported output latency and calibration offset, and realigns playback when the total moves.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.audio.NativeEngine;
import com.belvovio.app.playback.RaveService;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class RaveController {

    /**
     * Bounds in milliseconds that nudgeCalibration clamps every offset into.
     */
    public static final IntRange calibrationRange = new IntRange(-200, 400, 1);

    public final BelvoVioApp app;

    /**
     * Main-looper handler that runs housekeeping (first run 250 ms after construction) and the
     * nudge and rejoin runnables, which are removed from it when replaced or cancelled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final PrefsStore prefs;
    public final AudioRouteMonitor audioRoutes;

    public final BelvovioServiceBrowser discovery;

    public final StreamReceiver receiver;
    public final LatencyTracker latency;
    public final AudioStreamSynchronizer latencyTracker;
    public final AudioManager audioManager;

    public final AudioBuffer audioBuffer = new AudioBuffer();
    /**
     * Starts Disconnected; the join-if-single checks compare against that exact value.
     */
    public final MutableState connectionState = MathUtils.stateOf(ConnectionStates.Disconnected);
    public final WifiWatcher wifiWatcher;

    /**
     * Reset to false at the start of each join attempt.
     */
    public final MutableState joinFailed = MathUtils.stateOf(false);

    public final MutableState peers = MathUtils.stateOf(EmptyCollections.LIST);

    public final MutableState lifecycleFlag = MathUtils.stateOf(false);

    /**
     * True when the stored welcome flag is missing or false.
     */
    public final MutableState firstLaunch;

    /**
     * Published by logLatency on every call: true when the model's parts add up to more than its
     * total.
     */
    public final MutableState calibrationPending = MathUtils.stateOf(false);

    public final MutableState statsState;


    // When set, the rave is rejoined as soon as it is the only one found again.
    public boolean rejoinPending = false;


    public final MutableState deviceNickname;
    public final CalibrationStore calibrations;

    /**
     * Set only by code outside this class; written as-is.
     */
    public int lastOffset;

    public int sampleCount;

    public final RebaselineWatch navigation;
    public final SampleHistory history;
    public Double calibrationSeconds = null;

    public Double lastRttSeconds = null;

    public boolean discovering = false;
    public final String versionName;

    public long startedAt;

    /**
     * Built on first use; the same request object is used to gain focus and to abandon it.
     */
    public final LazyValue audioFocusRequest;
    public boolean audioSessionActive = false;

    public final ClockEstimator latencyHistory;

    /**
     * Seconds from System.nanoTime when receiving began, or null while not receiving.
     */
    public Double receiveStartTime = null;

    public final MutableState activePeerState;

    /**
     * Offset in milliseconds, kept within calibrationRange by nudgeCalibration.
     */
    public final MutableState calibrationOffset;
    public Double bufferStartSeconds;

    public double lastDelay;
    public boolean receiving = false;

    public Peer pendingPeer = null;

    /**
     * Set by joinPeer and cleared by leave; leave falls back to its name when the connection state
     * has no host name.
     */
    public Peer joinedPeer = null;

    /**
     * Removed from the handler by leave so a pending rejoin cannot fire after the user leaves.
     */
    public NudgeRunnable rejoinRunnable = null;

    /**
     * Holds at most one deferred nudge; each new nudge cancels it first.
     */
    public NudgeRunnable nudgeRunnable = null;

    public final HousekeepingTask housekeeping;
    public final long[] levels = new long[9];

    public long lastSeenAt;

    public RaveController(BelvoVioApp app) {
        this.app = app;
        this.prefs = new PrefsStore(app);
        this.audioRoutes = new AudioRouteMonitor(app);
        this.discovery = new BelvovioServiceBrowser(app);
        this.wifiWatcher = new WifiWatcher(app);
        this.receiver = new StreamReceiver();
        this.latency = new LatencyTracker();
        this.latencyTracker = new AudioStreamSynchronizer();
        this.audioManager = app.getSystemService(AudioManager.class);
        // An empty array rather than null, so readers of the buffer start from a zero-length
        // state.
        this.audioBuffer.samples = new float[0];

        boolean alreadyOnboarded =
                prefs.sharedPreferences.getBoolean("hasSeenWelcome", false);
        this.firstLaunch = MathUtils.stateOf(Boolean.valueOf(!alreadyOnboarded));
        // Initial stats, so getStats and logLifecycle have a value to read before any update.
        DebugSnapshot snapshot = new DebugSnapshot(0.0, 0.0, null, null, 0, false, null, null, 0.0, 0.0, 0.0, 0, 0, 0.0, 0, 0, 0, 0, 0, null, 0, 0, 0L, "idle", 0, 0.0, 0.0, "—", "none", 0L, false, false, false, 0, 0.0, false, "", "No output", "none", "—", 0L);
        this.statsState = MathUtils.stateOf(snapshot);

        String nickname = prefs.sharedPreferences.getString("deviceNickname", null);
        // The nickname is worked out only once; after that the stored value is used.
        if (nickname == null) {
            // Derive a readable nickname from the system device name, falling back to the model.
            String systemName = null;
            // Any failure reading the system setting counts as having no system name.
            try {
                systemName = Settings.Global.getString(app.getContentResolver(), "device_name");
            } catch (Exception ignored) {
            }
            // With no system name the cleaned name is empty, no candidate is made, and the
            // fallback is the device model.
            String rawName = systemName != null ? systemName : "";
            String fallback = systemName != null ? systemName : Build.MODEL;
            int end = rawName.length();
            // Strips trailing dots, e.g. "kitchen-tablet.local." becomes "kitchen-tablet.local".
            while (end > 0 && rawName.charAt(end - 1) == '.') {
                end--;
            }
            String name = rawName.substring(0, end);
            // The suffix match ignores case, and only the first matching suffix is removed, so
            // "kitchen-tablet.local" becomes "kitchen-tablet".
            for (String suffix : new String[]{".local", ".lan", ".home"}) {
                if (name.toLowerCase(Locale.ROOT).endsWith(suffix)) {
                    name = name.substring(0, Math.max(0, name.length() - suffix.length()));
                    break;
                }
            }
            String candidate = null;
            // Rejects empty names, "localhost" and names containing a colon; a candidate is built
            // only if the name has at least one letter.
            if (name.length() != 0
                    && !name.toLowerCase(Locale.ROOT).equals("localhost")
                    && name.indexOf(':') < 0) {
                // The scan stops at the first letter; the split runs once, not once per letter.
                for (int i = 0; i < name.length(); i++) {
                    if (Character.isLetter(name.charAt(i))) {
                        List<String> parts = new ArrayList<>();
                        // Splits on hyphens and underscores and drops empty pieces, so
                        // "kitchen-tablet" gives two parts joined with spaces through
                        // NamePartFormatter.
                        for (String part : name.split("[-_]")) {
                            if (part.length() > 0) {
                                parts.add(part);
                            }
                        }
                        if (!parts.isEmpty()) {
                            candidate = CollectionUtils.joinToString(parts, " ", null, null, new NamePartFormatter((byte) 28), 30);
                        }
                        break;
                    }
                }
            }
            // With a system name, the fallback is that raw name, so a cleaned candidate equal to
            // it (ignoring case) is replaced by the raw name.
            if (candidate == null
                    || candidate.toLowerCase(Locale.ROOT).equals(fallback.toLowerCase(Locale.ROOT))) {
                candidate = fallback;
            }
            nickname = candidate;
            // apply writes asynchronously; the in-memory value is used right away below.
            prefs.sharedPreferences.edit().putString("deviceNickname", nickname).apply();
        }
        this.deviceNickname = MathUtils.stateOf(nickname);

        String storedCalibrations = prefs.sharedPreferences.getString("headphoneCalibrations", null);
        CalibrationStore store = null;
        if (storedCalibrations != null) {
            // Any parse failure of the stored calibrations leaves the store null, which then
            // becomes an empty store.
            try {
                store = new CalibrationStore(storedCalibrations);
            } catch (Exception ignored) {
            }
        }
        if (store == null) {
            store = new CalibrationStore(EmptyCollections.LIST);
        }
        this.calibrations = store;
        this.navigation = new RebaselineWatch();
        this.history = new SampleHistory();
        String resolved = null;
        try {
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            resolved = info.versionName;
        } catch (Exception ignored) {
        }
        // "?" stands in when the package lookup fails or yields no version name.
        this.versionName = resolved != null ? resolved : "?";
        this.audioFocusRequest = new LazyValue(new ControllerAction(this, (byte) 0));
        this.latencyHistory = new ClockEstimator();
        this.activePeerState = MathUtils.stateOf(null);
        this.calibrationOffset = MathUtils.stateOf(0);
        this.housekeeping = new HousekeepingTask(this, (byte) 1);

        // The power-saving preference goes to the native engine and the route monitor before the
        // first route refresh.
        boolean power = prefs.sharedPreferences.getBoolean("powerSaving", false);
        NativeEngine.INSTANCE.setPowerSaving(power);
        audioRoutes.powerSaving = power;
        FileLogger.log("output path: " + (power ? "power-saving" : "low-latency"));
        // Each callback is a handler object bound to this controller; the byte picks which
        // controller action it performs.
        this.latencyTracker.listener = new ControlEventHandler(this, (byte) 1);
        this.discovery.listener = new ControlEventHandler(this, (byte) 2);
        this.latency.channel = new ControlEventHandler(this, (byte) 3);
        this.latency.onStale = new ControllerAction(this, (byte) 1);
        this.receiver.configHandler = new ControlEventHandler(this, (byte) 4);
        this.receiver.dataCallback = new ReceiverCallback(this, (byte) 1);
        this.receiver.endHandler = new ControlEventHandler(this, (byte) 5);
        this.receiver.errorHandler = new ControlEventHandler(this, (byte) 6);
        this.receiver.protocolErrorHandler = new ControlEventHandler(this, (byte) 7);
        AudioRouteMonitor routes = this.audioRoutes;
        routes.listener = new ControlEventHandler(this, (byte) 0);
        // Takes an initial route reading before registering for device changes and the
        // becoming-noisy broadcast, so currentRoute is populated for logLatency.
        routes.refresh();
        routes.audioManager.registerAudioDeviceCallback(routes.deviceCallback, routes.handler);
        routes.app.registerReceiver(routes.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"), Context.RECEIVER_EXPORTED);
        // The registered flag prevents a second network-callback registration; a failure is only
        // logged, so construction still completes without Wi-Fi watching.
        if (!wifiWatcher.registered) {
            try {
                wifiWatcher.connectivity.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), wifiWatcher.networkCallback);
                wifiWatcher.registered = true;
            } catch (Exception e) {
                FileLogger.log("wifi: could not watch (" + e.getMessage() + ")");
            }
        }
        android.content.IntentFilter screenFilter = new android.content.IntentFilter();
        screenFilter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(android.content.Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(android.content.Intent.ACTION_USER_PRESENT);
        // Screen off, screen on and unlock events go to a receiver that is not exported to other
        // apps.
        app.registerReceiver(new SystemEventReceiver(this, (byte) 1), screenFilter, Context.RECEIVER_NOT_EXPORTED);
        FileLogger.log("device name: using=\"" + (String) deviceNickname.getValue() + "\"");
        handler.postDelayed(housekeeping, 250L);
    }


    /**
     * Idempotent while focus is held. Any result other than AUDIOFOCUS_REQUEST_GRANTED,
     * including a delayed grant, counts as refusal and puts the connection into a failed state.
     */
    public final boolean activateAudioSession() {
        // Skips requestAudioFocus when focus is already held, so repeated calls from joinPeer are
        // cheap.
        if (audioSessionActive) {
            return true;
        }
        FileLogger.log("activating audio session");
        AudioFocusRequest request = (AudioFocusRequest) audioFocusRequest.getValue();
        int result = this.audioManager.requestAudioFocus(request);
        audioSessionActive = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (!audioSessionActive) {
            FileLogger.log("audio focus refused (" + result + ")");
            setConnectionState(new ConnectionFailed("Another app is using audio"));
            return false;
        }
        // The route is refreshed only after focus is granted, so the logged description matches
        // the output actually in use.
        audioRoutes.refresh();
        FileLogger.log("session active: " + audioRoutes.describe());
        return true;
    }

    public final void logLatency(String reason) {
        AudioRoute info = audioRoutes.currentRoute;
        int offsetMs;
        // During an active calibration run the live offset is used; otherwise the stored trim for
        // the current device (by id and name) applies, or 0 if none exists.
        if (getActivePeer() != null) {
            offsetMs = getCalibrationOffset();
        } else {
            CalibrationEntry calibrationTrim = this.calibrations.find(info.deviceId, info.deviceName);
            offsetMs = calibrationTrim != null ? calibrationTrim.offsetMs : 0;
        }
        double reportedSeconds = audioRoutes.outputLatencySeconds();
        // Milliseconds to seconds: a 120 ms offset becomes 0.12.
        double routeSeconds = offsetMs / 1000.0;
        String description = info.deviceName + " [" + info.kind + "] " + info.deviceId;
        // A route is identified by id, name and kind together; the first call stores a key into an
        // empty one, which never counts as a change.
        String routeKey = info.deviceId + "|" + info.deviceName + "|" + info.kind;
        ClockEstimator history;
        if (getActivePeer() != null) {
            history = latencyHistory;
        } else {
            history = this.latency.estimator;
        }
        AudioStreamSynchronizer synchronizer = latencyTracker;
        boolean routeChanged = synchronizer.routeKey.length() > 0 && !routeKey.equals(synchronizer.routeKey);
        synchronizer.routeKey = routeKey;
        LatencyModel current = synchronizer.clock;
        // The previous total counts only reported latency plus route offset; the pipe term is
        // excluded from the change test.
        double previousTotal = current.reportedSec + current.routeOffsetSec;
        // A copy is rebuilt rather than the current model being edited; the pipe term carries over
        // unless the route changed, in which case it restarts at 0.
        LatencyModel refined = new LatencyModel(current.reportedSec, current.routeOffsetSec, current.bufferTargetSec);
        refined.pipeSec = current.pipeSec;
        refined.reportedSec = reportedSeconds;
        refined.routeOffsetSec = routeSeconds;
        AudioStreamConfig pipeState = synchronizer.streamFormat;
        if (pipeState != null) {
            // The buffer target follows the stream config, e.g. bufferDelayMs 80 gives 0.08 s;
            // without a config the copied target stays.
            refined.bufferTargetSec = pipeState.bufferDelayMs / 1000.0;
        }
        if (routeChanged) {
            refined.pipeSec = 0.0;
        }
        synchronizer.clock = refined;
        // Realigns only on a route change or a shift of at least 3 ms: 0.040 + 0.120 = 0.160
        // against a previous 0.158 is 2 ms, so nothing happens.
        if (routeChanged || Math.abs(reportedSeconds + routeSeconds - previousTotal) >= 0.003) {
            if (!synchronizer.engineUnavailable) {
                // The log line is skipped while the engine is unavailable, but the realign below
                // still runs.
                Object[] args = {Double.valueOf(reportedSeconds * 1000.0), Double.valueOf(routeSeconds * 1000.0), Double.valueOf(refined.pipeSec * 1000.0), Double.valueOf(refined.totalSec() * 1000.0), refined.reportedSec + refined.routeOffsetSec + refined.pipeSec > refined.totalSec() ? " CLAMPED" : ""};
                FileLogger.log("latency (" + reason + "): " + description + String.format("  reported %.0f ms  R %+.0f ms  pipe %+.0f ms  total %.0f ms%s", Arrays.copyOf(args, args.length)));
            }
            DriftEstimator interruptionState = synchronizer.clockSmoother;
            if (interruptionState != null) {
                // Set before realigning so the smoother does not treat the deliberate latency jump
                // as a clock step.
                interruptionState.skipStepCheck = true;
            }
            // Realigns against the calibration run's estimator when one is active, otherwise
            // against the latency tracker's.
            synchronizer.realign(history);
        }
        LatencyModel latencySample = synchronizer.clock;
        boolean clamped = latencySample.reportedSec + latencySample.routeOffsetSec + latencySample.pipeSec > latencySample.totalSec();
        calibrationPending.setValue(clamped);
    }

    public final void startDiscovery() {
        // The flag makes repeat calls no-ops.
        if (!discovering) {
            discovering = true;
            FileLogger.log("discovery started");
            BelvovioServiceBrowser discovery = this.discovery;
            if (discovery.discoveryListener == null) {
                // Creates the multicast lock once; because it is not reference counted, a single
                // release frees it however often acquire ran. It is held so the Wi-Fi interface
                // passes multicast packets during browsing.
                if (discovery.multicastLock == null) {
                    WifiManager.MulticastLock lock = discovery.wifiManager.createMulticastLock("belvovio-discovery");
                    lock.setReferenceCounted(false);
                    lock.acquire();
                    discovery.multicastLock = lock;
                }
                discovery.startDiscovery();
            }
        }
    }

    public final void resetReceiver() {
        // Clears buffered samples and history before stopping the network side, so stale audio is
        // gone once receiving stops.
        audioBuffer.samples = new float[0];
        history.clear();
        bufferStartSeconds = null;
        latencyTracker.reset();
        LatencyTracker tracker = this.latency;
        // Stops the latency tick by clearing the running flag and removing the posted tick.
        tracker.running = false;
        tracker.handler.removeCallbacks(tracker.tick);
        StreamReceiver receiver = this.receiver;
        // Marks the stop as intentional before closing the socket, so the receive thread can tell
        // a close from a failure; close errors are ignored.
        receiver.stopped = true;
        try {
            Socket socket = receiver.socket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        receiver.socket = null;
        receiver.outputStream = null;
        Thread thread = receiver.thread;
        if (thread != null) {
            thread.interrupt();
        }
        receiver.thread = null;
        // Clears the receive start time and mirrors false into the receiver's dataMuted flag.
        setReceiving(false);
    }

    public final CalibrationRunner getActivePeer() {
        return (CalibrationRunner) activePeerState.getValue();
    }

    public final int getCalibrationOffset() {
        return ((Number) calibrationOffset.getValue()).intValue();
    }

    public final DebugSnapshot getStats() {
        return (DebugSnapshot) statsState.getValue();
    }

    public final List getPeers() {
        return (List) peers.getValue();
    }

    public final ConnectionState getConnectionState() {
        return (ConnectionState) connectionState.getValue();
    }

    public final void joinIfSinglePeer() {
        // Auto-joins only when disconnected and exactly one peer is known.
        if (Comparisons.areEqual(getConnectionState(), ConnectionStates.Disconnected) && getPeers().size() == 1) {
            joinPeer((Peer) getPeers().get(0));
        }
    }

    public final void joinPeer(Peer peer) {
        // Any state that names a host blocks a new join, so a join in progress is never restarted.
        if (getConnectionState().hostName() != null) {
            return;
        }
        rejoinPending = false;
        joinFailed.setValue(Boolean.FALSE);
        FileLogger.log("joining \"" + peer.name + "\"");
        // If focus is refused, the state is already failed and the old receiver is left untouched.
        if (!activateAudioSession()) {
            return;
        }
        setReceiving(false);
        joinedPeer = peer;
        setConnectionState(new Connecting(peer.name));
        StreamReceiver receiver = this.receiver;
        List addresses = peer.addresses;
        int port = peer.port;
        // Same teardown as resetReceiver: flag the stop, close the socket, interrupt the old
        // thread. Then stopped is cleared and the byte counter zeroed for the new thread.
        receiver.stopped = true;
        try {
            Socket socket = receiver.socket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        receiver.socket = null;
        receiver.outputStream = null;
        Thread previous = receiver.thread;
        if (previous != null) {
            previous.interrupt();
        }
        receiver.thread = null;
        receiver.stopped = false;
        receiver.bytesReceived.set(0L);
        // Candidate addresses are ordered by AddressComparator before the connection task tries
        // them.
        List candidates = CollectionUtils.sortedWith(addresses, new AddressComparator(receiver, (byte) 2));
        Thread thread = new Thread(new ConnectionTask((byte) 2, port, receiver, candidates), "belvovio-recv");
        // Priority 9 is above Thread.NORM_PRIORITY (5).
        thread.setPriority(9);
        receiver.thread = thread;
        thread.start();
        LatencyTracker tracker = this.latency;
        tracker.running = false;
        tracker.handler.removeCallbacks(tracker.tick);
        // A fresh estimator and start time mean no clock samples carry over from an earlier
        // connection.
        tracker.estimator = new ClockEstimator();
        tracker.startNanos = System.nanoTime();
        tracker.running = true;
        tracker.handler.post(tracker.tick);
        // Posts three extra RetryPost runs at 0, 100 and 200 ms after the first tick.
        for (int i = 0; i < 3; i++) {
            tracker.handler.postDelayed(new RetryPost(tracker, (byte) 4), i * 100L);
        }
        Context context = app;
        String name = peer.name;
        RaveService service = RaveService.instance;
        // If the service is already running, only its media metadata and notification 1 are
        // updated; otherwise the service is started with the host name as an extra.
        if (service != null) {
            MediaSession session = service.mediaSession;
            if (session != null) {
                session.setMetadata(new MediaMetadata.Builder().putString("android.media.metadata.TITLE", "BelvoVio")
                        .putString("android.media.metadata.ARTIST", name).build());
            }
            service.getSystemService(NotificationManager.class).notify(1, service.buildNotification(name));
            return;
        }
        try {
            context.startForegroundService(new Intent(context, RaveService.class).putExtra("host", name));
        } catch (Exception e) {
            FileLogger.log("service: could not start (" + e.getClass().getSimpleName()
                    + ") \u2014 playing without it until the app is opened");
        }
    }

    public final void leave() {
        Peer peer = joinedPeer;
        // The host name comes from the connection state, then from the joined peer, then falls
        // back to "?".
        String name = getConnectionState().hostName();
        if (name == null) {
            String name2 = peer != null ? peer.name : null;
            name = name2 != null ? name2 : "?";
        }
        FileLogger.log("left \"" + name + "\"");
        rejoinPending = false;
        NudgeRunnable runnable = rejoinRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Order: stop receiving, stop the service, release focus, then publish Disconnected.
        resetReceiver();
        android.content.Context context = app;
        context.stopService(new android.content.Intent(context, RaveService.class));
        abandonAudioSession();
        joinedPeer = null;
        setConnectionState(ConnectionStates.Disconnected);
    }

    public final void logLifecycle(String event) {
        FileLogger.log("lifecycle: " + event + " [" + getStats().verdict + "]");
    }

    public final void rejoinIfAvailable() {
        // Like joinIfSinglePeer but only while a rejoin is pending; joinPeer clears the flag, so
        // it fires once.
        if (rejoinPending && Comparisons.areEqual(getConnectionState(), ConnectionStates.Disconnected) && getPeers().size() == 1) {
            FileLogger.log("rave is back; rejoining");
            joinPeer((Peer) getPeers().get(0));
        }
    }

    public final void abandonAudioSession() {
        // Focus is abandoned only if it was held; the flag is cleared either way.
        if (audioSessionActive) {
            Object value = audioFocusRequest.getValue();
            this.audioManager.abandonAudioFocusRequest((AudioFocusRequest) value);
        }
        audioSessionActive = false;
    }

    public final void nudgeCalibration(int offsetMs, boolean defer) {
        IntRange range = calibrationRange;
        int last = range.last;
        int first = range.first;
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        // Clamps into calibrationRange: 450 becomes 400 and -250 becomes -200.
        if (offsetMs < first) {
            offsetMs = first;
        } else if (offsetMs > last) {
            offsetMs = last;
        }
        calibrationOffset.setValue(offsetMs);
        // Cancels any pending deferred nudge before deciding, so at most one stays scheduled.
        NudgeRunnable runnable = nudgeRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        nudgeRunnable = null;
        // Without defer the latency model is updated at once; with defer, NudgeRunnable is posted
        // 100 ms later and a further nudge within that time replaces it.
        if (!defer) {
            logLatency("calibration nudge");
            return;
        }
        NudgeRunnable nudgeRunnable = new NudgeRunnable(this, (byte) 1);
        handler.postDelayed(nudgeRunnable, 100L);
        this.nudgeRunnable = nudgeRunnable;
    }

    public final void setReceiving(boolean value) {
        // The start time is set only on the first true, e.g. nanoTime 5,000,000,000 gives 5.0 s;
        // later true calls keep it.
        if (value && receiveStartTime == null) {
            receiveStartTime = System.nanoTime() / 1E9;
        }
        if (!value) {
            receiveStartTime = null;
        }
        receiving = value;
        receiver.dataMuted.set(value);
    }

    public final void setConnectionState(ConnectionState connectionState) {
        // Writes go through the observable state, so observers see every transition.
        this.connectionState.setValue(connectionState);
    }

    /** Housekeeping marks each tick here; nothing in the app reads the mark back. */
    public final void markStep(String step) {
    }


}
