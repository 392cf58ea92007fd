/*
 * One Runnable class for several hand-offs between threads, chosen by mode; target, value and
 * extra change meaning with it. Mode 7 expects a StreamReceiver target and a byte[] value. Every
 * other mode expects a RaveController and first checks that a session is still on.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Receiver work handed to another thread. On the controller's main thread: mode 1 HELLO (stream
 * format, connected), mode 2 the session's end, mode 3 a PONG, mode 4 an AUDIO chunk. On the
 * receiver's send executor, mode 7 writes a whole frame to the socket.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object value;
    public final Object extra;
    public final byte mode;
    /** When the task was made: for a PONG, its arrival on the receive thread. */
    public final long createdNanos = System.nanoTime();

    public DispatchTask(Object target, Object value, byte mode) {
        // extra stays null here; only the default (chunk) branch reads it.
        this(target, value, null, mode);
    }

    public DispatchTask(Object target, Object value, Object extra, byte mode) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 7) {
            OutputStream out = ((StreamReceiver) target).outputStream;
            // Not connected: the frame is dropped. A failed write is left to the receive loop.
            if (out != null) {
                try {
                    out.write((byte[]) value);
                    out.flush();
                } catch (IOException ignored) {
                }
            }
            return;
        }
        RaveController controller = (RaveController) target;
        String name = controller.getConnectionState().hostName();
        // Posted before a leave or an end, run after it: nothing to do.
        if (name == null) {
            return;
        }
        switch (mode) {
            case 1: {
                AudioStreamConfig format = (AudioStreamConfig) value;
                FileLogger.log("hello: " + format);
                try {
                    // An engine that fails to start is only logged; the session is still marked
                    // connected below.
                    controller.latencyTracker.updateStreamFormat(format);
                } catch (IllegalStateException e) {
                    FileLogger.log("engine: could not start (" + e.getMessage() + ")");
                }
                // Seconds of nanoTime, so 12_500_000_000 ns gives 12.5.
                controller.bufferStartSeconds = System.nanoTime() / 1E9;
                controller.setConnectionState(new LinkedState(name));
                return;
            }
            case 2: {
                ConnectionEnd end = (ConnectionEnd) value;
                FileLogger.log("session ended (" + end + "): \"" + name + "\"");
                // The receiver and the audio session are torn down first; the state change comes
                // after both.
                controller.resetReceiver();
                controller.abandonAudioSession();
                // Read by housekeeping as the disconnect time; the service waits 120 s for a rejoin.
                controller.lastRttSeconds = System.nanoTime() / 1E9;
                controller.rejoinPending = true;
                // Disconnected (not failed) also after GAVE_UP: rejoinIfAvailable rejoins only from Disconnected.
                controller.setConnectionState(ConnectionStates.Disconnected);
                // The rave is rejoined when it is listed alone again: a changed list tries at once, this a little later.
                controller.rejoinRunnable = new NudgeRunnable(controller, (byte) 0);
                // The runnable is kept in rejoinRunnable, replacing any earlier reference there.
                controller.handler.postDelayed(controller.rejoinRunnable, 3000L);
                return;
            }
            case 3:
                // createdNanos, taken on the receive thread, is passed instead of the run time, so
                // time spent waiting in the main queue does not lengthen the measured round trip.
                controller.latency.onPong((PongMessage) value, createdNanos);
                return;
            default: {
                AudioStreamSynchronizer sync = controller.latencyTracker;
                // Any mode not handled above lands here as a chunk, with value the header and
                // extra the PCM. With an active peer the chunk is timed against latencyHistory,
                // otherwise against the latency estimator.
                sync.receiveChunk((AudioChunkHeader) value, (byte[]) extra,
                        controller.getActivePeer() != null ? controller.latencyHistory : controller.latency.estimator);
            }
        }
    }
}
