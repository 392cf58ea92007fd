/*
 * Runs StreamReceiver inside a ConnectionTask thread against a HostStandIn on the loopback
 * address, and checks PacketDecoder, Util.encode and the address order on their own. Every
 * receiver callback pushes into one blocking queue: configs, end reasons and error strings as they
 * come, audio as a two-element list of PCM bytes and header. Tests read events in arrival order
 * with next, or skip the audio with nextControl. join may run several times in one test; it reuses
 * the host and makes a new receiver and thread each time.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receive loop (ConnectionTask kind 2) against the host stand-in on 127.0.0.1, and the frame codec. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveLoopTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private HostStandIn host;
    private StreamReceiver receiver;
    private Thread thread;

    private void join() throws Exception {
        // The host is created here only if a test has not already made and tuned its own, as the
        // quiet-host test does.
        if (host == null) host = new HostStandIn(0, "Loop test").start();
        receiver = new StreamReceiver();
        receiver.configHandler = e -> events.add(e);
        receiver.dataCallback = (pcm, header) -> events.add(List.of(pcm, header));
        receiver.errorHandler = e -> events.add(e);
        receiver.endHandler = e -> events.add(e);
        receiver.protocolErrorHandler = e -> events.add(e);
        thread = new Thread(new ConnectionTask((byte) 2, host.port(), receiver, List.of(InetAddress.getLoopbackAddress())));
        thread.start();
    }

    @Before
    public void announceInATestFolder() throws Exception {
        System.setProperty("belvovio.nsd.dir", Files.createTempDirectory("nsd").toString());
    }

    private Object next() throws InterruptedException {
        // Ten seconds without any event fails the test rather than hanging it.
        Object e = events.poll(10, TimeUnit.SECONDS);
        assertTrue("no event", e != null);
        return e;
    }

    /** The next event that is not an audio chunk. */
    private Object nextControl() throws InterruptedException {
        Object e;
        // Audio chunks keep arriving, so a control event is found by discarding lists until
        // something else comes.
        while ((e = next()) instanceof List) {
        }
        return e;
    }

    @After
    public void tearDown() throws Exception {
        // Tests that never joined have no thread or host to stop.
        if (receiver == null) return;
        // Setting stopped and closing the socket break a blocking read; the interrupt covers a
        // thread waiting elsewhere, and join bounds the wait to 5 s.
        receiver.stopped = true;
        if (receiver.socket != null) receiver.socket.close();
        thread.interrupt();
        thread.join(5000);
        host.stop();
        System.clearProperty("belvovio.nsd.dir");
    }

    @Test
    public void deliversHelloChunksWithHeadersAndAPongForAPing() throws Exception {
        join();
        // The HELLO arrives first, as a config of 48 kHz, two channels, 16 bits and 480 frames per
        // chunk.
        assertEquals(new AudioStreamConfig(48000, 2, 16, 480, HostStandIn.BUFFER_DELAY_MS), next());
        AudioChunkHeader first = (AudioChunkHeader) ((List) next()).get(1);
        List chunk = (List) next();
        AudioChunkHeader second = (AudioChunkHeader) chunk.get(1);
        assertEquals(first.sequence + 1, second.sequence);
        // 480 frames at 48000 Hz last 10 ms, so consecutive timestamps differ by exactly
        // 10,000,000 ns.
        assertEquals(10_000_000L, second.timestampNanos - first.timestampNanos);
        assertEquals(480, second.frameCount);
        assertEquals(HostStandIn.BUFFER_DELAY_MS, second.delayMs);
        // 480 frames times 2 channels times 2 bytes per 16-bit sample gives 1920 PCM bytes per
        // chunk.
        assertEquals(1920, ((byte[]) chunk.get(0)).length);
        long sent = System.nanoTime();
        // The ping goes out on the receiver's own socket stream, so the pong comes back through
        // the running loop.
        receiver.outputStream.write(Util.encode(new PingMessage(sent)));
        PongMessage pong = (PongMessage) nextControl();
        assertEquals(sent, pong.echoedClientNanos);
        // Both ends read the same machine's monotonic clock, so the host's time must fall between
        // sending and now.
        assertTrue(pong.hostNanos >= sent && pong.hostNanos <= System.nanoTime());
        // At least the two checked chunks' 3840 PCM bytes must already have been counted.
        assertTrue(receiver.bytesReceived.get() > 2 * 1920);
    }

    @Test
    public void byeEndsTheSessionWithoutReconnecting() throws Exception {
        join();
        // Discards the HELLO so the BYE lands on an established session.
        next();
        host.bye();
        assertEquals(ConnectionEnd.HOST_ENDED, nextControl());
        thread.join(2000);
        assertTrue(receiver.stopped);
        // Still one connection: a BYE ends the loop without a reconnect.
        assertEquals(1, host.connections.get());
    }

    @Test
    public void aHostQuietPastTheReadTimeoutIsReconnected() throws Exception {
        host = new HostStandIn(0, "Quiet").start();
        host.quiet = true;
        join();
        assertTrue(next() instanceof AudioStreamConfig);
        // No byte for 4 s fails the read; the loop connects again and gets a new HELLO.
        assertTrue(nextControl() instanceof AudioStreamConfig);
        // Two connections and stopped still false: a read timeout is recovered from, unlike a BYE
        // or a bad frame.
        assertEquals(2, host.connections.get());
        assertTrue(!receiver.stopped);
    }

    @Test
    public void badMagicVersionOrLengthStopsTheLoopForGood() throws Exception {
        byte[] bye = HostStandIn.frame(MessageType.BYE, new byte[0]);
        // Each bad frame starts from a valid BYE and changes one byte: byte 0 breaks the magic,
        // byte 4 the version.
        byte[] badMagic = bye.clone();
        badMagic[0] = 'X';
        byte[] badVersion = bye.clone();
        badVersion[4] = 3;
        // A PONG frame with no payload, built by the overload with extra arguments, is expected to
        // fail the length check.
        byte[] badLength = HostStandIn.frame(MessageType.PONG, new byte[0], 1, 8);
        String[] expected = {"BadMagicException", "BadVersionException", "UnexpectedLengthException"};
        byte[][] frames = {badMagic, badVersion, badLength};
        for (int i = 0; i < 3; i++) {
            join();
            assertTrue(next() instanceof AudioStreamConfig);
            host.sendToAll(frames[i]);
            // The protocol error handler gets a message containing the exception's simple name.
            assertTrue(((String) nextControl()).contains(expected[i]));
            thread.join(2000);
            assertTrue(receiver.stopped);
            // One new connection per round and no more shows the loop never retried after a bad
            // frame.
            assertEquals(i + 1, host.connections.get());
            events.clear();
        }
        // Nothing arrives afterward, so no stopped loop reconnects late.
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void statusReportAndPingEncodeToWhatTheDecoderReads() throws Exception {
        PacketDecoder decoder = new PacketDecoder();
        // A 16-byte store is smaller than the two encoded frames together, so append has to take
        // more bytes than the buffer starts with.
        decoder.store = new byte[16];
        byte[] stat = Util.encode(new StatusReport(4_000_000_000L, 1_500_000L, -2_500_000L, -1234, 180, 0x23, 200, "Küche"));
        byte[] ping = Util.encode(new PingMessage(123456789012345L));
        // Both frames go in through one append, as they might arrive in a single read.
        byte[] both = Arrays.copyOf(stat, stat.length + ping.length);
        System.arraycopy(ping, 0, both, stat.length, ping.length);
        decoder.append(both, both.length);
        StatusReport r = (StatusReport) decoder.readPacket();
        assertArrayEquals(new long[]{4_000_000_000L, 1_500_000L, -2_500_000L, -1234, 180, 0x23, 200},
                new long[]{r.rttNanos, r.bestRttNanos, r.offsetNanos, r.errorMicros, r.latencyMs, r.flags, r.bufferMs});
        // A non-ASCII name must survive encoding and decoding unchanged.
        assertEquals("Küche", r.name);
        assertEquals(123456789012345L, ((PingMessage) decoder.readPacket()).clientNanos);
        // Once both frames are read, readPacket returns null rather than a partial packet.
        assertNull(decoder.readPacket());
    }

    @Test
    public void addressesAreTriedLastGoodFirstThenIpv4BeforeIpv6() throws Exception {
        InetAddress v6 = InetAddress.getByName("fe80::1"), a = InetAddress.getByName("10.0.0.1"), b = InetAddress.getByName("10.0.0.2");
        StreamReceiver r = new StreamReceiver();
        r.remoteAddress = b;
        // b was the last address that worked, so it leads; then IPv4 a comes before IPv6 v6,
        // whatever the input order.
        assertEquals(List.of(b, a, v6), CollectionUtils.sortedWith(List.of(v6, a, b), new AddressComparator(r, (byte) 2)));
    }
}
