package unnamed;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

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
    public final AtomicLong bytesReceived = new AtomicLong();
    /** True drops AUDIO chunks after decoding. */
    public final AtomicBoolean dataMuted = new AtomicBoolean();
    /** One thread, so outgoing frames keep their order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "belvovio-send");
        t.setDaemon(true);
        return t;
    });

    public vz configHandler;        // AudioStreamConfig (HELLO)
    public zz dataCallback;         // (byte[] pcm, AudioChunkHeader)
    public vz errorHandler;         // PongMessage
    public vz endHandler;           // ConnectionEnd
    public vz protocolErrorHandler; // String

    // Used only by ConnectionWorker's receive loop (the other version).
    public volatile long generation;
    public final Object lock = new Object();
    public byte[] helloBytes;
    public kz onReady;
    public vz statusHandler;
}
