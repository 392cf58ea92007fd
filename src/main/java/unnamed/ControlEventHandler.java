/*
 * One Function1 that routes each incoming value to a RaveController reaction chosen by the kind
 * byte. Route changes, probe requests, sample arrays, host lists and nickname updates run inline
 * on the calling thread. Packets go to the receiver's executor, while stream configs, connection
 * ends, pongs and text are posted to the controller's handler. Every kind returns Unit, except
 * kind 8, which returns a new ScopeHandler.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ControlEventHandler implements Function1 {
    /**
     * Fixed at construction; values 0 to 8 pick a case, and any other value falls through to the
     * nickname case.
     */
    public final byte kind;
    public final RaveController host;

    public ControlEventHandler(RaveController raveController, byte b) {
        this.kind = b;
        this.host = raveController;
    }

    /** The same call as invoke: the synchronizer and the ping loop call it by this name. */
    public final Object handleEvent(Object obj) {
        return invoke(obj);
    }

    // The kind selects which controller callback this function stands for.
    @Override 
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        // Reused as the loop index in case 1 and as the calibration offset in cases 0 and 8, where
        // it stays 0 when no saved entry matches the route.
        int i = 0;
        RaveController raveController = this.host;
        switch (kind) {
            case 0:
                // True is logged as reason "noisy" and false as "change"; for example, an output
                // latency of 0.0123 s prints as "outputLatency 12 ms reason change".
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AudioRouteMonitor audioRouteMonitor = raveController.audioRoutes;
                String routeLabel = audioRouteMonitor.routeLabel();
                String description = audioRouteMonitor.currentRoute.kind;
                String latency = String.format("outputLatency %.0f ms reason ".concat(booleanValue ? "noisy" : "change"), Arrays.copyOf(new Object[]{Double.valueOf(audioRouteMonitor.outputLatencySeconds() * 1000.0d)}, 1));
                FileLogger.log("route: " + routeLabel + " (" + description + ") " + latency);
                // A noisy route while hostName is non-null makes the controller leave and flags
                // joinFailed; every other route event only refreshes the offset and logs the
                // latency.
                if (booleanValue && raveController.getConnectionState().hostName() != null) {
                    FileLogger.log("headphones removed — leaving so the speaker stays silent");
                    raveController.leave();
                    raveController.joinFailed.setValue(Boolean.TRUE);
                } else {
                    // The offset is reloaded only while a peer is active, looked up by the new
                    // route's device id and name.
                    if (raveController.getActivePeer() != null) {
                        AudioRoute currentRoute = audioRouteMonitor.currentRoute;
                        CalibrationEntry calibrationEntry = raveController.calibrations.find(currentRoute.deviceId, currentRoute.deviceName);
                        if (calibrationEntry != null) {
                            i = calibrationEntry.offsetMs;
                        }
                        raveController.calibrationOffset.setValue(i);
                    }
                    raveController.logLatency("route change");
                }
                return Unit.INSTANCE;
            case 1:
                double[] samples = (double[]) obj;
                // Each getClass call makes a null argument throw NullPointerException before any
                // controller state changes.
                samples.getClass();
                AudioBuffer audioBuffer = raveController.audioBuffer;
                audioBuffer.getClass();
                int length = samples.length;
                float[] converted = new float[length];
                // Each double is narrowed to float, and a fresh array replaces the buffer's
                // samples; values beyond float range become infinity.
                while (i < length) {
                    converted[i] = (float) samples[i];
                    i++;
                }
                audioBuffer.samples = converted;
                return Unit.INSTANCE;
            case 2:
                List list = (List) obj;
                list.getClass();
                // An empty list logs "(none)"; otherwise the hosts are joined through
                // NamePartFormatter.
                FileLogger.log("hosts: ".concat(list.isEmpty() ? "(none)" : CollectionUtils.joinToString(list, null, null, null, new NamePartFormatter((byte) 22), 31)));
                raveController.peers.setValue(list);
                // The peers list is set before rejoinIfAvailable runs, so the rejoin sees the new
                // hosts; lifecycleFlag mirrors discovery.resolved.
                boolean discoveryEnabled = raveController.discovery.resolved;
                raveController.lifecycleFlag.setValue(discoveryEnabled);
                raveController.rejoinIfAvailable();
                return Unit.INSTANCE;
            case 3:
                byte[] packet = (byte[]) obj;
                packet.getClass();
                StreamReceiver streamReceiver = raveController.receiver;
                // Packet handling runs on the receiver's executor, so this call returns without
                // waiting for it.
                streamReceiver.executor.execute(new DispatchTask(streamReceiver, packet, (byte) 7));
                return Unit.INSTANCE;
            case 4:
                AudioStreamConfig audioStreamConfig = (AudioStreamConfig) obj;
                audioStreamConfig.getClass();
                // Cases 4 to 7 only post a task, so the controller reacts later on the handler's
                // thread.
                raveController.handler.post(new DispatchTask(raveController, audioStreamConfig, (byte) 1));
                return Unit.INSTANCE;
            case 5:
                ConnectionEnd end = (ConnectionEnd) obj;
                end.getClass();
                raveController.handler.post(new DispatchTask(raveController, end, (byte) 2));
                return Unit.INSTANCE;
            case 6:
                PongMessage pong = (PongMessage) obj;
                pong.getClass();
                raveController.handler.post(new DispatchTask(raveController, pong, (byte) 3));
                return Unit.INSTANCE;
            case 7:
                String text = (String) obj;
                text.getClass();
                raveController.handler.post(new StringTask(raveController, text, (byte) 0));
                return Unit.INSTANCE;
            case 8:
                ((ProbeRequest) obj).getClass();
                AudioRouteMonitor routeMonitor = raveController.audioRoutes;
                // A probe that arrives while a peer is already active changes nothing, but it
                // still gets a ScopeHandler back.
                if (raveController.getActivePeer() == null) {
                    // joinedPeer is captured before leave() so it can be kept as pendingPeer; when
                    // not connected, pendingPeer becomes null.
                    Peer peerInfo = raveController.getConnectionState().hostName() != null ? raveController.joinedPeer : null;
                    if (raveController.getConnectionState().hostName() != null) {
                        raveController.leave();
                    }
                    raveController.pendingPeer = peerInfo;
                    // Calibration starts only if the audio session activates; otherwise nothing
                    // more happens.
                    if (raveController.activateAudioSession()) {
                        AudioRoute route = routeMonitor.currentRoute;
                        CalibrationEntry savedCalibration = raveController.calibrations.find(route.deviceId, route.deviceName);
                        if (savedCalibration != null) {
                            i = savedCalibration.offsetMs;
                        }
                        raveController.calibrationOffset.setValue(i);
                        CalibrationRunner calibrationRunner;
                        // If the runner's constructor throws, the failure is logged and
                        // activePeerState stays unset, although the offset has already been
                        // applied.
                        try {
                            calibrationRunner = new CalibrationRunner(raveController.latencyTracker);
                        } catch (Exception e) {
                            FileLogger.log("calibration FAILED to start: " + e.getMessage());
                            return new ScopeHandler(raveController, (byte) 5);
                        }
                        raveController.activePeerState.setValue(calibrationRunner);
                        raveController.logLatency("calibration started");
                        AudioRoute startedRoute = routeMonitor.currentRoute;
                        String routeName = startedRoute.deviceName;
                        String routeDescription = startedRoute.kind;
                        int calibrationOffset = raveController.getCalibrationOffset();
                        // Logs, for example, "calibration: X [Y] starting R 40 ms" when the saved
                        // offset is 40.
                        FileLogger.log("calibration: " + routeName + " [" + routeDescription + "] starting R " + calibrationOffset + " ms");
                    }
                }
                return new ScopeHandler(raveController, (byte) 5);
            default:
                // The nickname is set in state and then written to shared preferences under
                // "deviceNickname"; apply() commits the write asynchronously.
                String nickname = (String) obj;
                nickname.getClass();
                raveController.deviceNickname.setValue(nickname);
                raveController.prefs.sharedPreferences.edit().putString("deviceNickname", nickname).apply();
                return Unit.INSTANCE;
        }
    }
}
