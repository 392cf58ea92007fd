/*
 * Holds the state one receive session shares between the receive thread, the main thread and a
 * single send thread, which is why the fields read across threads are volatile or atomic. The
 * receive loop reports what it decodes through the Function handlers, and outgoing frames are
 * queued on executor and written to outputStream. Reconnect waits grow with the attempt count and
 * stop growing at the last delay, so attempt 7 uses index 4 and waits 4000 ms.
 */
package unnamed;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The receive side of a joined rave: its socket, thread, flags, and the handlers the receive loop calls. */
public final class StreamReceiver {
    /** Waits between reconnect attempts; the loop uses index min(attempt, 4). */
    public static final long[] RETRY_DELAYS_MS = {250, 500, 1000, 2000, 4000};

    public volatile boolean stopped;
    public volatile Socket socket;
    public volatile OutputStream outputStream;
    public Thread thread;
    /** The last address that connected; tried first next time. */
    public volatile InetAddress remoteAddress;
    /**
     * An AtomicLong, so it can be added to and read from different threads without a lock.
     */
    public final AtomicLong bytesReceived = new AtomicLong();
    /** True drops AUDIO chunks after decoding. */
    public final AtomicBoolean dataMuted = new AtomicBoolean();
    /** One thread, so outgoing frames keep their order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "belvovio-send");
        // A daemon thread, so a pending send never keeps the process alive.
        t.setDaemon(true);
        return t;
    });

    public Function1 configHandler;        // AudioStreamConfig (HELLO)
    public Function2 dataCallback;         // (byte[] pcm, AudioChunkHeader)
    public Function1 errorHandler;         // PongMessage
    public Function1 endHandler;           // ConnectionEnd
    public Function1 protocolErrorHandler; // String

    // Used only by ConnectionWorker's receive loop (the other version).
    public volatile long generation;
    public final Object lock = new Object();
    public byte[] helloBytes;
    public Function0 onReady;
    public Function1 statusHandler;
}
