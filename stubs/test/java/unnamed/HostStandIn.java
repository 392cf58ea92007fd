package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test-side stand-in for a rave host on 127.0.0.1. Per connection: HELLO (48000 Hz, 2 channels, 16-bit, 480-frame
 * chunks, 200 ms buffer delay), then an AUDIO chunk of a 440 Hz tone every 10 ms, a PONG for each PING at once, and
 * each CLIENT_STAT printed. BYE on stop. While running it announces itself with a record file (name, port) in the
 * folder {@link #dir()}, where NsdStandIn finds it.
 * Run: java -cp TEST_CLASSPATH unnamed.HostStandIn [port] [name]; type "bye" to stop.
 */
public final class HostStandIn {
    public static final int BUFFER_DELAY_MS = 200;

    public final String name;
    public final ServerSocket server;
    public final List<Socket> clients = new CopyOnWriteArrayList<>();
    public final List<StatusReport> reports = new CopyOnWriteArrayList<>();
    public final AtomicInteger connections = new AtomicInteger();
    /** True stops AUDIO (HELLO is still sent on a new connection). */
    public volatile boolean quiet;
    private File record;

    public HostStandIn(int port, String name) throws IOException {
        this.name = name;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** The announce folder: -Dbelvovio.nsd.dir, else $BELVOVIO_NSD_DIR, else /tmp/belvovio-nsd. */
    public static File dir() {
        String env = System.getenv("BELVOVIO_NSD_DIR");
        return new File(System.getProperty("belvovio.nsd.dir", env != null ? env : "/tmp/belvovio-nsd"));
    }

    /** The services announced now: name to port. */
    public static Map<String, Integer> announced() {
        Map<String, Integer> found = new LinkedHashMap<>();
        File[] files = dir().listFiles((d, n) -> n.endsWith(".service"));
        for (File f : files == null ? new File[0] : files) {
            try (InputStream in = new FileInputStream(f)) {
                Properties p = new Properties();
                p.load(in);
                found.put(p.getProperty("name"), Integer.parseInt(p.getProperty("port")));
            } catch (Exception ignored) {
                // gone or half written; seen on the next look
            }
        }
        return found;
    }

    public int port() {
        return server.getLocalPort();
    }

    public HostStandIn start() throws IOException {
        daemon("host-accept", this::acceptLoop);
        File d = dir();
        d.mkdirs();
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("port", String.valueOf(port()));
        File tmp = new File(d, port() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            p.store(out, "_belvovio._tcp. on 127.0.0.1");
        }
        record = new File(d, port() + ".service");
        tmp.renameTo(record);
        return this;
    }

    /**
     * Sends BYE to every client and ends their streams; each socket closes when its client closes, so that
     * nothing the client sent is left unread (a reset could overtake BYE). The server keeps listening.
     */
    public void bye() {
        for (Socket s : clients) {
            synchronized (s) {
                write(s, frame(MessageType.BYE, new byte[0]));
                try {
                    s.shutdownOutput();
                } catch (IOException e) {
                    close(s);
                }
            }
            clients.remove(s);
        }
    }

    public void stop() {
        bye();
        close(server);
        if (record != null) record.delete();
    }

    /** Writes raw bytes to every client (tests: broken frames). */
    public void sendToAll(byte[] bytes) {
        for (Socket s : clients) write(s, bytes);
    }

    /** A frame: header, then each (value, byte width) pair little-endian, then tail. */
    public static byte[] frame(MessageType type, byte[] tail, long... valueAndWidth) {
        JsonBuffer b = new JsonBuffer(64 + tail.length);
        int length = tail.length;
        for (int i = 1; i < valueAndWidth.length; i += 2) length += (int) valueAndWidth[i];
        JsonBuffer.writeBytes(b, new byte[]{'L', 'A', 'N', 'R'});
        b.writeByte(2);
        b.writeByte(type.code);
        b.writeShort(length);
        for (int i = 0; i < valueAndWidth.length; i += 2) b.write(valueAndWidth[i], (int) valueAndWidth[i + 1]);
        JsonBuffer.writeBytes(b, tail);
        return Arrays.copyOf((byte[]) b.data, b.position);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                connections.incrementAndGet();
                clients.add(s);
                daemon("host-send", () -> sendLoop(s));
                daemon("host-read", () -> readLoop(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void sendLoop(Socket s) {
        write(s, frame(MessageType.HELLO, new byte[0], 48000, 4, 2, 1, 16, 1, 480, 2, BUFFER_DELAY_MS, 2));
        long start = System.nanoTime();
        byte[] pcm = new byte[480 * 4];
        for (long seq = 0; !s.isClosed() && !s.isOutputShutdown(); seq++) {
            long due = start + seq * 10_000_000L;
            long wait = due - System.nanoTime();
            try {
                if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                return;
            }
            if (quiet) continue;
            for (int i = 0; i < 480; i++) {
                short v = (short) (6000 * Math.sin(2 * Math.PI * 440 * (seq * 480 + i) / 48000.0));
                for (int c = 0; c < 2; c++) {
                    pcm[i * 4 + c * 2] = (byte) v;
                    pcm[i * 4 + c * 2 + 1] = (byte) (v >> 8);
                }
            }
            write(s, frame(MessageType.AUDIO, pcm, seq & 0xFFFFFFFFL, 4, due, 8, 480, 4, BUFFER_DELAY_MS, 2));
        }
    }

    private void readLoop(Socket s) {
        PacketDecoder decoder = new PacketDecoder();
        decoder.store = new byte[65536];
        byte[] buf = new byte[65536];
        try (InputStream in = s.getInputStream()) {
            for (int n; (n = in.read(buf)) >= 0; ) {
                decoder.append(buf, n);
                for (Message m; (m = decoder.readPacket()) != null; ) {
                    if (m instanceof PingMessage) {
                        write(s, frame(MessageType.PONG, new byte[0], ((PingMessage) m).clientNanos, 8, System.nanoTime(), 8));
                    } else if (m instanceof StatusReport) {
                        StatusReport r = (StatusReport) m;
                        reports.add(r);
                        System.out.printf("CLIENT_STAT \"%s\": offset %.3f ms  rtt %.3f ms (best %.3f)  error %d us  latency %d ms  buffer %d ms  flags 0x%02x%n",
                                r.name, r.offsetNanos / 1e6, r.rttNanos / 1e6, r.bestRttNanos / 1e6, r.errorMicros, r.latencyMs, r.bufferMs, r.flags);
                    }
                }
            }
        } catch (Exception e) {
            if (!s.isClosed()) System.out.println("host: " + e);
        } finally {
            close(s);
        }
    }

    private void write(Socket s, byte[] bytes) {
        try {
            synchronized (s) {
                if (!s.isOutputShutdown()) s.getOutputStream().write(bytes);
            }
        } catch (IOException e) {
            close(s);
        }
    }

    private void close(java.io.Closeable c) {
        clients.remove(c);
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws IOException {
        HostStandIn host = new HostStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "Stand-in rave");
        host.start();
        Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        System.out.println("host: \"" + host.name + "\" on 127.0.0.1:" + host.port() + ", announced in " + dir() + "; type bye to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("bye")) System.exit(0);
        }
        // No stdin (started in the background): run until killed.
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
