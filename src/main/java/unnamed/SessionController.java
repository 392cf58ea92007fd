/*
 * Coordinates the playback session: discovering hosts, joining one directly or through a join
 * link, leaving, and calibrating output latency. The constructor loads persisted settings (install
 * id, nickname, headphone calibrations, power saving) and builds the helpers. It points their
 * callbacks back at the controller, registers route, Wi-Fi and screen receivers, and schedules the
 * first tick. A join must win audio focus before the receiver thread and ticker start; leave and a
 * failed link attempt undo this by stopping playback, releasing focus and setting a terminal
 * state. UI-facing state lives in observable holders read with getValue and written with setValue.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.audio.NativeEngine;
import com.belvovio.app.playback.RaveService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class SessionController {
    /**
     * Bounds that setCalibrationOffset clamps every offset into; the range is read through its e
     * and f fields.
     */
    public static final t40 calibrationRange = new t40(-200, 400, 1);
    public int statusCount;
    public Double pendingSeconds;
    public int sampleCount;
    public double driftEstimate;
    public long lastUpdateNanos;
    public long lastTickNanos;
    public Double startedAt;
    /**
     * Link whose address is being tried; cleared by clearLinkAttempt and by tryLinkAddress when
     * join does not adopt the host.
     */
    public JoinLink activeLink;
    /**
     * Zero-based position in activeLink.addresses, logged one-based.
     */
    public int linkAddressIndex;
    /**
     * Set once per attempt by onLinkAnswered so the timeout is cancelled and logged only for the
     * first answer.
     */
    public boolean linkAnswered;
    /**
     * Pending timeout for the current link address; it must be removed from the handler before
     * being dropped, or it would still fire.
     */
    public ControllerTask linkTimeout;
    /**
     * Set only when every address of a link failed; leave clears it.
     */
    public JoinLink failedLink;
    /**
     * Link held back because the welcome screen was still showing when joinLink ran.
     */
    public JoinLink deferredLink;
    /**
     * Pending task that leave removes from the handler.
     */
    public ControllerTask rejoinTask;
    /**
     * Host that endCalibration joins once calibration is over.
     */
    public RaveHost joinAfterCalibration;
    /**
     * Debounce task for calibration nudges; each new nudge cancels the previous one.
     */
    public ControllerTask nudgeTask;
    public Double anchorSeconds;
    public boolean discoveryStarted;
    /**
     * Set by join only after audio focus is granted; tryLinkAddress compares it by identity to
     * learn whether its join was accepted.
     */
    public RaveHost currentHost;
    public RaveHost lastHost;
    /**
     * Gates maybeRejoin; join and leave both clear it.
     */
    public boolean autoRejoin;
    public boolean playing;
    /**
     * Seconds from System.nanoTime at which playing last turned true; null while stopped.
     */
    public Double playingSince;
    /**
     * Tracks whether focus was granted so activation is not repeated and release abandons only a
     * held request.
     */
    public boolean audioFocusHeld;
    public final BelvoVioApp app;
    public final Handler handler;
    public final SettingsStore settings;
    public final AudioRouteMonitor audioRoute;
    public final HostDiscovery discovery;
    public final WifiWatcher wifiWatcher;
    public final StreamReceiver receiver;
    public final SyncTicker ticker;
    public final LatencyCompensator compensator;
    public final AudioManager audioManager;
    public final LevelMeter levels;
    public final sl0 connectionState;
    public final sl0 hosts;
    public final sl0 pendingState;
    // first run shows the welcome screen
    public final sl0 showWelcome;
    // true when reported latency + offset + pipe exceeds the clamped total
    public final sl0 latencyClamped;
    public final sl0 playbackState;
    public final sl0 deviceNickname;
    public final HeadphoneCalibrations calibrations;
    public final StatsWindow statsWindow;
    public final n9 peers;
    public final String version;
    public final w31 audioFocusRequest;
    public final SyncStats calibrationStats;
    public final sl0 calibration;
    public final sl0 calibrationOffset;
    public final TickTask tick;
    public final long[] timings;

    public SessionController(BelvoVioApp app) {
        // Shared empty list, used as the initial host list and as the calibration fallback.
        bu emptyList = bu.e;
        String versionName = "?";
        this.app = app;
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);
        this.settings = new SettingsStore(app);
        this.audioRoute = new AudioRouteMonitor(app);
        this.discovery = new HostDiscovery(app);
        this.wifiWatcher = new WifiWatcher(app);
        StreamReceiver streamReceiver = new StreamReceiver();
        SharedPreferences prefs = (SharedPreferences) this.settings.prefs;
        String appVersion = null;
        // If the package lookup fails, appVersion stays null and the identity later gets an empty
        // version.
        try {
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}
        // Stable install identity, generated once and persisted
        String storedId = prefs.getString("installId", null);
        UUID installId = null;
        // A stored id that does not parse as a UUID is treated as absent, so a new one is
        // generated and overwrites it.
        if (storedId != null) {
            try {
                installId = UUID.fromString(storedId);
            } catch (IllegalArgumentException ignored) {}
        }
        if (installId == null) {
            installId = UUID.randomUUID();
            prefs.edit().putString("installId", installId.toString()).apply();
        }
        String shortVersion = null;
        if (appVersion != null) {
            shortVersion = l21.a0(appVersion).toString();
            // keep only the part before the first space
            int space = l21.S(shortVersion, ' ', 0, 6);
            // With no space the index is -1 and the whole version is kept.
            if (space != -1) {
                shortVersion = shortVersion.substring(0, space);
            }
        }
        CharSequence trimmedName = "";
        String identityVersion = shortVersion == null ? "" : shortVersion;
        // The receiver identity combines the persisted install id with the short version, so it
        // stays the same across launches of the same build.
        streamReceiver.identity = ww.j(new IdentityFactory(1, installId, identityVersion));
        this.receiver = streamReceiver;
        this.ticker = new SyncTicker();
        this.compensator = new LatencyCompensator();
        this.audioManager = this.app.getSystemService(AudioManager.class);
        LevelMeter meter = new LevelMeter();
        meter.levels = new float[0];
        levels = meter;
        connectionState = xw.F(DisconnectedState.INSTANCE);
        hosts = xw.F(emptyList);
        Boolean no = Boolean.FALSE;
        pendingState = xw.F(no);
        // True until the hasSeenWelcome preference is written elsewhere; joinLink defers links
        // while it is true.
        showWelcome = xw.F(!((SharedPreferences) this.settings.prefs).getBoolean("hasSeenWelcome", false));
        latencyClamped = xw.F(no);
        // Placeholder status before any stats arrive, with lifecycle "idle" and output "No
        // output".
        playbackState = xw.F(new PlaybackStatus(0.0, 0.0, null, null, 0, false, null, null, 0.0, 0.0, 0.0, 0, 0, 0.0, 0, 0, 0, 0, 0, null, 0, 0,
                0L, "idle", 0, 0.0, 0.0, "", "none", 0L, false, false, false, 0, 0.0, false, "", "No output",
                "none", "", 0L));
        // The name is derived only when none is stored; the result is persisted below, so later
        // launches reuse it unchanged.
        String nickname = ((SharedPreferences) this.settings.prefs).getString("deviceNickname", null);
        if (nickname == null) {
            nickname = null;
            try {
                // Reading the system device name may throw or return null; both cases fall back to
                // the device model.
                nickname = Settings.Global.getString(this.app.getContentResolver(), "device_name");
            } catch (Exception ignored) {}
            String systemName;
            // systemName is the text that gets cleaned, while nickname keeps the raw fallback used
            // if cleaning yields nothing better.
            if (nickname == null) {
                systemName = "";
            } else {
                systemName = nickname;
            }
            if (nickname == null) {
                nickname = Build.MODEL;
            }
            // drop trailing dots
            for (int index = systemName.length() - 1; index >= 0; index--) {
                if (systemName.charAt(index) != '.') {
                    trimmedName = systemName.subSequence(0, index + 1);
                    break;
                }
            }
            String cleanedName = trimmedName.toString();
            // The suffix match ignores case and only the first matching suffix is removed; for
            // "Pixel.lan", keep is 9 - 4 = 5.
            for (String suffix : (List<String>) xg.b0(new String[]{".local", ".lan", ".home"})) {
                String lower = cleanedName.toLowerCase(Locale.ROOT);
                if (!lower.endsWith(suffix)) {
                    continue;
                }
                // keep is floored at 0 so a name shorter than the suffix cannot give a negative
                // length.
                int keep = cleanedName.length() - suffix.length();
                cleanedName = l21.Z(cleanedName, keep < 0 ? 0 : keep);
                break;
            }
            String formattedName = null;
            if (cleanedName.length() != 0) {
                // "localhost" is rejected in any letter case, leaving formattedName null.
                String lower = cleanedName.toLowerCase(Locale.ROOT);
                if (!lower.equals("localhost") && !l21.P(cleanedName, ':')) {
                    // Only names containing at least one letter are formatted; an all-digit name
                    // leaves formattedName null and the fallback stands.
                    for (int index = 0; index < cleanedName.length(); index++) {
                        if (Character.isLetter(cleanedName.charAt(index))) {
                            // Splits on '-' and '_' and drops empty pieces, so "living--room_tv"
                            // yields living, room and tv before they are joined with spaces.
                            Iterable parts = l21.W(cleanedName, new char[]{'-', '_'});
                            ArrayList words = new ArrayList<>();
                            for (Object part : parts) {
                                if (((String) part).length() > 0) {
                                    words.add(part);
                                }
                            }
                            if (!words.isEmpty()) {
                                formattedName = wg.v0(words, " ", null, null, new WordTransform((byte) 27), 30);
                            }
                            break;
                        }
                    }
                }
            }
            // The formatted name replaces the fallback only when they differ ignoring case, so a
            // match keeps the fallback's own casing.
            if (formattedName != null) {
                Locale locale = Locale.ROOT;
                String formattedLower = formattedName.toLowerCase(locale);
                String fallbackLower = nickname.toLowerCase(locale);
                if (!formattedLower.equals(fallbackLower)) {
                    nickname = formattedName;
                }
            }
            ((SharedPreferences) this.settings.prefs).edit().putString("deviceNickname", nickname).apply();
        }
        deviceNickname = xw.F(nickname);
        String storedCalibrations = ((SharedPreferences) this.settings.prefs).getString("headphoneCalibrations", null);
        HeadphoneCalibrations loaded = null;
        // Stored calibration text that fails to load is discarded in favour of an empty set,
        // rather than failing construction.
        if (storedCalibrations != null) {
            try {
                loaded = new HeadphoneCalibrations(storedCalibrations);
            } catch (Exception ignored) {}
        }
        if (loaded == null) {
            loaded = new HeadphoneCalibrations(emptyList);
        }
        this.calibrations = loaded;
        statsWindow = new StatsWindow();
        peers = new n9();
        try {
            // A failed lookup or a null name leaves version as "?".
            String packageVersion = this.app.getPackageManager().getPackageInfo(this.app.getPackageName(), 0).versionName;
            if (packageVersion != null) {
                versionName = packageVersion;
            }
        } catch (Exception ignored) {}
        version = versionName;
        ControllerSupplier focusRequestFactory = new ControllerSupplier(this, (byte) 0);
        // activateAudioSession and releaseAudioFocus both read the focus request through getValue.
        audioFocusRequest = new w31(focusRequestFactory);
        calibrationStats = new SyncStats();
        calibration = xw.F(null);
        calibrationOffset = xw.F(0);
        // The periodic tick is first posted 250 ms after construction, at the end of the
        // constructor.
        tick = new TickTask(this, (byte) 1);
        timings = new long[9];
        // Power saving is pushed to the native engine and the route monitor before any playback
        // starts, so the chosen output path applies from the first join.
        boolean powerSaving = ((SharedPreferences) this.settings.prefs).getBoolean("powerSaving", false);
        NativeEngine.INSTANCE.setPowerSaving(powerSaving);
        this.audioRoute.powerSaving = powerSaving;
        DebugLog.log("output path: ".concat(powerSaving ? "power-saving" : "low-latency"));
        // Each collaborator's callbacks are wrapper objects bound to this controller and told
        // apart by their byte tag.
        this.compensator.onEvent = new ControllerCallback(this, (byte) 3);
        this.discovery.onHostsChanged = new ControllerCallback(this, (byte) 4);
        SyncTicker syncTicker = this.ticker;
        syncTicker.onStats = new ControllerCallback(this, (byte) 5);
        syncTicker.stateSource = new ControllerSupplier(this, (byte) 1);
        StreamReceiver stream = this.receiver;
        stream.onStatus = new ControllerCallback(this, (byte) 6);
        stream.onPacket = new ControllerListener(this, (byte) 1);
        stream.onHostInfo = new ControllerCallback(this, (byte) 7);
        stream.stateSource = new ControllerSupplier(this, (byte) 2);
        stream.onStats = new ControllerCallback(this, (byte) 0);
        stream.onClosed = new ControllerCallback(this, (byte) 1);
        AudioRouteMonitor route = this.audioRoute;
        // onChange is assigned before refresh() and device registration, so changes reported from
        // then on reach the controller.
        route.onChange = new ControllerCallback(this, (byte) 2);
        route.refresh();
        ((AudioManager) route.audioManager).registerAudioDeviceCallback((RouteDeviceCallback) route.deviceCallback, (Handler) route.handler);
        ((BelvoVioApp) route.app).registerReceiver((ControllerReceiver) route.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"), 2);
        WifiWatcher watcher = this.wifiWatcher;
        // The watching flag prevents registering the Wi-Fi callback twice; if registration throws,
        // it stays false and only a log line records the failure.
        if (!watcher.watching) {
            try {
                // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI, so only Wi-Fi networks
                // are reported.
                watcher.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(1).build(), watcher.networkCallback);
                watcher.watching = true;
            } catch (Exception e) {
                DebugLog.log("wifi: could not watch (" + e.getMessage() + ")");
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.USER_PRESENT");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        this.app.registerReceiver(new ControllerReceiver(this, (byte) 1), filter, 4);
        DebugLog.log("device name: using=\"" + (String) deviceNickname.getValue() + "\"");
        this.handler.postDelayed(tick, 250L);
    }

    public final boolean activateAudioSession() {
        // Idempotent: once focus is held, no new request is made.
        if (this.audioFocusHeld) {
            return true;
        }
        DebugLog.log("activating audio session");
        AudioFocusRequest request = (AudioFocusRequest) audioFocusRequest.getValue();
        int focusResult = audioManager.requestAudioFocus(request);
        // Only AUDIOFOCUS_REQUEST_GRANTED (1) counts; a delayed or failed result is treated as
        // refusal, and join then aborts.
        boolean granted = focusResult == 1;
        this.audioFocusHeld = granted;
        if (!granted) {
            DebugLog.log("audio focus refused (" + focusResult + ")");
            setConnectionState(new ErrorState("Another app is using audio"));
            return false;
        }
        AudioRouteMonitor route = this.audioRoute;
        // The route is re-read after focus is won, so the logged description matches the output
        // about to play.
        route.refresh();
        DebugLog.log("session active: ".concat(route.describe()));
        return true;
    }

    public final void updateLatency(String reason) {
        AudioRouteMonitor route = this.audioRoute;
        OutputRoute output = (OutputRoute) route.currentOutput;
        CalibrationSession session = getCalibration();
        int offsetMs;
        // While calibrating, the live nudged offset is used; otherwise the saved value for this
        // output's type and name, or 0 when none is saved.
        if (session != null) {
            offsetMs = getCalibrationOffset();
        } else {
            HeadphoneCalibration saved = this.calibrations.find(output.type, output.name);
            offsetMs = saved != null ? saved.offsetMs : 0;
        }
        double reported = route.reportedLatency();
        // Milliseconds become seconds, e.g. 35 ms gives 0.035.
        double offsetSeconds = offsetMs / 1000.0;
        String description = new StringBuilder(output.name).append(" [").append(output.detail).append("] ").append(output.type).toString();
        String routeKey = new StringBuilder(output.type).append("|").append(output.name).append("|").append(output.detail).toString();
        SyncStats stats;
        // Calibration keeps its own stats so a nudge does not mix with the session ticker's stats.
        if (getCalibration() != null) {
            stats = calibrationStats;
        } else {
            stats = ticker.stats;
        }
        LatencyCompensator comp = this.compensator;
        // The key is "type|name|detail"; a change counts only when an earlier key exists, so the
        // first call never resets pipe.
        boolean routeChanged = comp.routeKey.length() > 0 && !routeKey.equals(comp.routeKey);
        comp.routeKey = routeKey;
        LatencyBudget previous = comp.latency;
        double previousTotal = previous.reported + previous.offset;
        // The new budget starts as a copy of the previous one; pipe and sink carry over unless
        // updated just below.
        LatencyBudget budget = new LatencyBudget(previous.reported, previous.offset, previous.sink);
        budget.pipe = previous.pipe;
        budget.reported = reported;
        budget.offset = offsetSeconds;
        SinkInfo sink = comp.sink;
        if (sink != null) {
            budget.sink = sink.bufferMs / 1000.0;
        }
        // On a new output the measured pipe latency no longer applies, so it restarts at zero.
        if (routeChanged) {
            budget.pipe = 0.0;
        }
        comp.latency = budget;
        // Pipe is left out of this comparison; with a previous reported+offset of 0.120 s and a
        // new 0.122 s, the 2 ms change is below 3 ms and nothing is reapplied.
        if (routeChanged || Math.abs(reported + offsetSeconds - previousTotal) >= 0.003) {
            if (!comp.quiet) {
                DebugLog.log("latency (" + reason + "): " + description
                        + String.format("  reported %.0f ms  R %+.0f ms  pipe %+.0f ms  total %.0f ms%s",
                        reported * 1000.0, offsetSeconds * 1000.0,
                        budget.pipe * 1000.0, budget.total() * 1000.0,
                        budget.reported + budget.offset + budget.pipe > budget.total() ? " CLAMPED" : ""));
            }
            PlaybackPipeline pipeline = comp.pipeline;
            if (pipeline != null) {
                // Flags the pipeline so it re-anchors when the new compensation is applied.
                pipeline.reanchorPending = true;
            }
            comp.apply(stats);
        }
        LatencyBudget current = comp.latency;
        // Recomputed on every call, even when the change was below the threshold.
        boolean clamped = current.reported + current.offset + current.pipe > current.total();
        latencyClamped.setValue(clamped);
    }

    public final void startDiscovery() {
        // Runs once per controller; nothing shown resets discoveryStarted.
        if (!discoveryStarted) {
            discoveryStarted = true;
            DebugLog.log("discovery started");
            HostDiscovery hostDiscovery = this.discovery;
            if (hostDiscovery.activeSearch == null) {
                // The multicast lock is created only once and is not reference-counted, so a
                // single release frees it however many times it was acquired.
                if (hostDiscovery.multicastLock == null) {
                    WifiManager.MulticastLock lock = hostDiscovery.wifiManager.createMulticastLock("belvovio-discovery");
                    lock.setReferenceCounted(false);
                    lock.acquire();
                    hostDiscovery.multicastLock = lock;
                }
                hostDiscovery.start();
            }
        }
    }

    public final void joinLink(JoinLink link) {
        List addresses = link.addresses;
        int port = link.port;
        String name = link.name;
        String currentName = getConnectionState().hostName();
        boolean alreadyJoined = false;
        // With no current host name the link is never treated as already joined.
        if (currentName != null) {
            JoinLink active = activeLink;
            // Without an active link, the host name is compared; with one, the same port plus any
            // shared address counts as the same host.
            if (active == null) {
                alreadyJoined = currentName.equals(name);
            } else if (active.port == port && !active.addresses.isEmpty()) {
                for (Object address : active.addresses) {
                    if (addresses.contains((String) address)) {
                        alreadyJoined = true;
                        break;
                    }
                }
            }
        }
        if (alreadyJoined) {
            DebugLog.log("join link: already in \"" + name + "\" -- nothing to do");
            return;
        }
        DebugLog.log("join link: \"" + name + "\", port " + port + ", " + addresses.size() + " address(es)");
        // The link is parked rather than dropped while the welcome screen shows.
        if ((Boolean) showWelcome.getValue()) {
            DebugLog.log("join link: waiting for the welcome screen");
            deferredLink = link;
            return;
        }
        if (getCalibration() != null) {
            // Cleared first so endCalibration does not join a queued host ahead of this link.
            joinAfterCalibration = null;
            endCalibration();
        }
        if (!l50.c(getConnectionState(), DisconnectedState.INSTANCE)) {
            leave();
        }
        // Addresses are tried in order starting at index 0; tryLinkAddress moves to later ones.
        tryLinkAddress(link, 0);
    }

    public final void stopPlayback() {
        // Order matters little here, but setPlaying(false) comes last so the receiver's playing
        // flag stays on until the receiver has been stopped.
        levels.levels = new float[0];
        peers.clear();
        anchorSeconds = null;
        compensator.reset();
        SyncTicker syncTicker = this.ticker;
        syncTicker.running = false;
        // Clearing running and removing the queued tick task keeps the ticker from rescheduling
        // itself.
        syncTicker.handler.removeCallbacks(syncTicker.tickTask);
        receiver.stop();
        setPlaying(false);
    }

    public final void endCalibration() {
        if (getCalibration() != null) {
            ControllerTask task = nudgeTask;
            if (task != null) {
                handler.removeCallbacks(task);
            }
            nudgeTask = null;
            // Calibration is cleared before updateLatency, so the recompute uses the saved
            // per-headphone offset and the ticker's stats.
            calibration.setValue(null);
            compensator.reset();
            releaseAudioFocus();
            DebugLog.log("calibration: ended");
            updateLatency("calibration ended");
            // The queued host is joined only after focus is released, so join requests focus
            // afresh.
            RaveHost pending = joinAfterCalibration;
            if (pending != null) {
                joinAfterCalibration = null;
                join(pending);
            }
        }
    }

    public final void clearLinkAttempt() {
        // Safe to call repeatedly; it resets all three link-attempt fields even with no attempt
        // active.
        ControllerTask task = linkTimeout;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        linkTimeout = null;
        activeLink = null;
        linkAnswered = false;
    }

    public final CalibrationSession getCalibration() {
        return (CalibrationSession) calibration.getValue();
    }

    public final int getCalibrationOffset() {
        return ((Number) calibrationOffset.getValue()).intValue();
    }

    public final PlaybackStatus getPlaybackState() {
        return (PlaybackStatus) playbackState.getValue();
    }

    public final List getHosts() {
        return (List) hosts.getValue();
    }

    public final SessionState getConnectionState() {
        return (SessionState) connectionState.getValue();
    }

    public final void autoJoin() {
        // Joins only when disconnected and exactly one host is known, so it never picks between
        // several.
        if (l50.c(getConnectionState(), DisconnectedState.INSTANCE) && getHosts().size() == 1) {
            join((RaveHost) getHosts().get(0));
        }
    }

    public final void join(RaveHost host) {
        // Ignored while the current state reports a host name, which is how tryLinkAddress detects
        // a refused join.
        if (getConnectionState().hostName() == null) {
            autoRejoin = false;
            DebugLog.log("joining \"" + host.name + "\"");
            // Nothing is changed if focus is refused; activateAudioSession has already set the
            // error state.
            if (activateAudioSession()) {
                setPlaying(false);
                this.currentHost = host;
                setConnectionState(new JoiningState(host.name));
                StreamReceiver stream = this.receiver;
                List addresses = host.addresses;
                int port = host.port;
                stream.stop();
                long generation;
                // Each join takes a new, strictly larger generation under the lock and hands it to
                // the new receive loop.
                synchronized (stream.generationLock) {
                    stream.generation += 1L;
                    generation = stream.generation;
                }
                stream.closing = false;
                stream.lastPacketNanos.set(0L);
                // Host addresses are mapped into receive targets before the receive thread starts.
                List targets = wg.A0(addresses, new AddressMapper(stream, (byte) 2));
                Thread thread = new Thread(new ReceiveLoop(stream, targets, port, generation), "belvovio-recv");
                thread.setPriority(9);
                stream.thread = thread;
                thread.start();
                SyncTicker syncTicker = this.ticker;
                syncTicker.running = false;
                syncTicker.handler.removeCallbacks(syncTicker.tickTask);
                // Fresh stats per join, so numbers from a previous host do not carry over.
                syncTicker.stats = new SyncStats();
                syncTicker.startNanos = System.nanoTime();
                syncTicker.running = true;
                syncTicker.handler.post(syncTicker.tickTask);
                SyncTicker burstTicker = this.ticker;
                // Three extra ticks at 0, 100 and 200 ms, on top of the regular tick.
                for (int i = 0; i < 3; i++) {
                    burstTicker.handler.postDelayed(new TickerTask(burstTicker, (byte) 4), i * 100L);
                }
                Context context = this.app;
                String hostName = host.name;
                RaveService service = RaveService.instance;
                // A running service only gets its metadata and notification updated; the return
                // skips starting a second one.
                if (service != null) {
                    MediaSession session = service.mediaSession;
                    if (session != null) {
                        session.setMetadata(new MediaMetadata.Builder().putString("android.media.metadata.TITLE", "")
                                .putString("android.media.metadata.ARTIST", hostName).build());
                    }
                    service.getSystemService(NotificationManager.class).notify(1, service.buildNotification(hostName));
                    return;
                }
                try {
                    // If the foreground service cannot start, the failure is only logged and
                    // playback goes on without it.
                    context.startForegroundService(new Intent(context, RaveService.class).putExtra("host", hostName));
                } catch (Exception e) {
                    DebugLog.log("service: could not start (" + e.getClass().getSimpleName()
                            + ") \u2014 playing without it until the app is opened");
                }
            }
        }
    }

    public final void leave() {
        String name = getConnectionState().hostName();
        // Falls back to the current host's name, then to "?", only for the log line.
        if (name == null) {
            RaveHost host = this.currentHost;
            if (host != null) {
                name = host.name;
            } else {
                name = null;
            }
            if (name == null) {
                name = "?";
            }
        }
        DebugLog.log("left \"" + name + "\"");
        autoRejoin = false;
        lastHost = null;
        // Pending link, rejoin and failure state are dropped before playback stops, so no timeout
        // or rejoin task fires after leaving.
        clearLinkAttempt();
        failedLink = null;
        ControllerTask task = rejoinTask;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        stopPlayback();
        xw.M(this.app);
        releaseAudioFocus();
        this.currentHost = null;
        setConnectionState(DisconnectedState.INSTANCE);
    }

    public final void logLifecycle(String event) {
        DebugLog.log("lifecycle: " + event + " [" + getPlaybackState().lifecycle + "]");
    }

    public final void onLinkAnswered() {
        JoinLink link = activeLink;
        // Counts only the first answer while joining or connected; later calls do nothing.
        if (link != null && !linkAnswered && (getConnectionState() instanceof JoiningState || getConnectionState() instanceof ConnectedState)) {
            linkAnswered = true;
            ControllerTask task = linkTimeout;
            if (task != null) {
                handler.removeCallbacks(task);
            }
            linkTimeout = null;
            // The index is shown one-based, e.g. "2/3" for the second of three addresses.
            DebugLog.log("join link: \"" + link.name + "\" answered on address " + (linkAddressIndex + 1) + "/" + link.addresses.size());
        }
    }

    public final void maybeRejoin() {
        // Same single-host rule as autoJoin, but also requires autoRejoin.
        if (autoRejoin && l50.c(getConnectionState(), DisconnectedState.INSTANCE) && getHosts().size() == 1) {
            DebugLog.log("rave is back; rejoining");
            join((RaveHost) getHosts().get(0));
        }
    }

    public final void releaseAudioFocus() {
        if (audioFocusHeld) {
            AudioFocusRequest request = (AudioFocusRequest) audioFocusRequest.getValue();
            audioManager.abandonAudioFocusRequest(request);
        }
        // The flag is cleared even when nothing was held.
        audioFocusHeld = false;
    }

    public final void setCalibrationOffset(int offset, boolean debounce) {
        t40 range = SessionController.calibrationRange;
        int last = range.f;
        int first = range.e;
        // An empty range cannot clamp anything and is rejected outright.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        // Out-of-range offsets are pinned to the nearest bound of calibrationRange.
        if (offset < first) {
            offset = first;
        } else if (offset > last) {
            offset = last;
        }
        calibrationOffset.setValue(offset);
        ControllerTask task = nudgeTask;
        Handler mainHandler = this.handler;
        // Any pending nudge is cancelled first, so repeated calls leave at most one scheduled
        // task.
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        nudgeTask = null;
        // Without debounce, latency is recomputed immediately.
        if (!debounce) {
            updateLatency("calibration nudge");
            return;
        }
        // With debounce, a task is posted 100 ms out; calls less than 100 ms apart cancel each
        // other, so only the last one's task runs.
        ControllerTask delayed = new ControllerTask(this, (byte) 2);
        mainHandler.postDelayed(delayed, 100L);
        nudgeTask = delayed;
    }

    public final void setPlaying(boolean playing) {
        // A repeated true keeps the original start time.
        if (playing && playingSince == null) {
            playingSince = System.nanoTime() / 1E09;
        }
        if (!playing) {
            playingSince = null;
        }
        this.playing = playing;
        // The receiver's atomic flag is kept in step with the controller's own field.
        receiver.playing.set(playing);
    }

    public final void setConnectionState(SessionState state) {
        connectionState.setValue(state);
    }

    public final void tryLinkAddress(JoinLink link, int index) {
        try {
            // Cancels the previous address's timeout before a new attempt or before giving up.
            clearLinkAttempt();
            List addresses = link.addresses;
            int port = link.port;
            String name = link.name;
            // Past the last address, the whole link has failed: playback is torn down, failedLink
            // is kept and an error naming the host is shown.
            if (index >= addresses.size()) {
                DebugLog.log("join link: couldn't reach \"" + name + "\" on any of its " + addresses.size() + " address(es)");
                clearLinkAttempt();
                stopPlayback();
                xw.M(this.app);
                releaseAudioFocus();
                currentHost = null;
                failedLink = link;
                setConnectionState(new ErrorState(k2.k("Couldn't reach ", name, ". Make sure this phone is on the same Wi\u2011Fi as the host.")));
                return;
            }
            String address = (String) addresses.get(index);
            DebugLog.log("join link: \"" + name + "\" trying address " + (index + 1) + "/" + addresses.size() + ", " + address + ":" + port);
            Iterable octets = l21.W(address, new char[]{'.'});
            ArrayList bytes = new ArrayList<>(xg.E(octets));
            for (String octet : (Iterable<String>) octets) {
                bytes.add(Byte.valueOf((byte) Integer.parseInt(octet)));
            }
            byte[] raw = new byte[bytes.size()];
            for (int i = 0; i < bytes.size(); i++) {
                raw[i] = ((Number) bytes.get(i)).byteValue();
            }
            // A non-numeric octet or a byte count other than 4 or 16 throws here; the catch below
            // rethrows it unchecked.
            InetAddress inetAddress = InetAddress.getByAddress(raw);
            // The host id "link:address:port" marks it as coming from a link.
            RaveHost host = new RaveHost("link:" + address + ":" + port, name, xg.a0(inetAddress), port);
            activeLink = link;
            linkAddressIndex = index;
            linkAnswered = false;
            join(host);
            // An identity mismatch means join refused the host, so the link is dropped and no
            // timeout is armed.
            if (currentHost != host) {
                activeLink = null;
                return;
            }
            ControllerTask timeout = new ControllerTask(this, (byte) 3);
            // The next step is left to a task that runs 3000 ms later unless onLinkAnswered or
            // clearLinkAttempt removes it first.
            this.handler.postDelayed(timeout, 3000L);
            linkTimeout = timeout;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable pass the compiler's checks; the RuntimeException
        // return type exists only so callers can write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
