/*
 * Runs one of three background jobs chosen by kind. Kind 0 resolves a host name and posts the
 * outcome to a RaveController's handler. Kind 1 hands a SendIntentException to an
 * ActivityResultDispatcher as an intent result. Any other kind runs a StreamReceiver's session
 * loop: connect to the first address that answers, read and decode packets into the receiver's
 * callbacks, and reconnect with growing delays. The loop ends when the receiver is stopped, the
 * host closes, a protocol error occurs or failures last over 90 s. The receiver's stopped flag is
 * checked around every blocking step, so setting it ends the loop at the next check.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public final class ConnectionTask implements Runnable {

    /**
     * Selects the branch in run: 0, 1, or any other value for the receive loop.
     */
    public final byte kind;
    /**
     * Host string for kind 0, dispatcher for kind 1, StreamReceiver otherwise.
     */
    public final Object first;
    /**
     * RaveController for kind 0, the exception for kind 1, the list of candidate addresses
     * otherwise.
     */
    public final Object second;
    /**
     * TCP port for kinds 0 and other; for kind 1 it carries the request key passed to the
     * dispatcher.
     */
    public final int port;

    /**
     * Fixes kind to 1, so first must be the dispatcher and second the exception.
     */
    public ConnectionTask(ActivityResultDispatcher first, int port, IntentSender.SendIntentException second) {
        this.kind = 1;
        this.first = first;
        this.port = port;
        this.second = second;
    }

    public ConnectionTask(byte kind, int port, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.port = port;
    }

    /**
     * Casts first and second according to kind, so the constructor arguments must match the kind
     * or a ClassCastException is rethrown from here.
     */
    @Override
    public void run() {
        try {
            switch (this.kind) {
                case 0: {
                    var host = (String) this.first;
                    var controller = (RaveController) this.second;
                    Handler handler = controller.handler;
                    var port = this.port;
                    InetAddress address;
                    try {
                        address = InetAddress.getByName(host);
                    } catch (Exception e) {
                        // On a lookup failure only the failure runnable is posted; the break skips
                        // the success post.
                        var runnable = new unnamed.ResolveFailureRunnable(controller, host, (byte) 1);
                        handler.post(runnable);
                        break;
                    }
                    // Both outcomes go through the controller's handler, so the controller sees
                    // them on that handler's thread rather than on the thread that did the lookup.
                    var runnable = new unnamed.ResolveSuccessRunnable(controller, host, address, port);
                    handler.post(runnable);
                    break;
                }
                case 1: {
                    var dispatcher = (ActivityResultDispatcher) this.first;
                    var requestKey = this.port;
                    var exception = (IntentSender.SendIntentException) this.second;
                    // Wraps the exception in an intent carrying the androidx IntentSender-request
                    // action and exception extra, and dispatches it with result code 0 under the
                    // request key.
                    Intent intent = (new Intent())
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
                    dispatcher.dispatch(requestKey, 0, intent);
                    break;
                }
                default: {
                    StreamReceiver sr = (StreamReceiver) this.first;
                    List<InetAddress> addrs = (List) this.second;
                    int port = this.port;
                    // Index into RETRY_DELAYS_MS; it only grows while failures repeat and is reset
                    // after every established connection.
                    int retryIndex = 0;
                    SessionResult lastState;
                    InputStream ins;
                    // Time of the first failure in the current run of failures, in System.nanoTime
                    // units; null means no failure since the last connection.
                    Long firstFailTime = null;
                    while (!sr.stopped) {
                        java.net.Socket sk = null;
                        // Addresses are tried in list order and the first that accepts within 2000
                        // ms is used; each failing socket is closed before the next attempt.
                        for (InetAddress addr : addrs) {
                            if (sr.stopped) {
                                break;
                            }
                            Socket s0 = new Socket();
                            try {
                                s0.setTcpNoDelay(true);
                                s0.setKeepAlive(true);
                                try {
                                    // A failure to set the traffic class is ignored, so a platform
                                    // that rejects it can still connect.
                                    s0.setTrafficClass(0x10);
                                } catch (Exception e) {
                                    // ignore
                                }
                                // Set before connect, since a receive buffer larger than 64 KiB
                                // only shapes the TCP window if set before the connection is made.
                                s0.setReceiveBufferSize(256 * 1024);
                                s0.connect(new InetSocketAddress(addr, port), 2000);
                                // Logs the chosen address only when there was a choice or it
                                // differs from the previous connection, so reconnects to the same
                                // single address stay quiet.
                                if (addrs.size() > 1 || !Comparisons.areEqual(addr, sr.remoteAddress)) {
                                    FileLogger.log("connection: connected via " + addr.getHostAddress());
                                }
                                sr.remoteAddress = addr;
                                sk = s0;
                                break;
                            } catch (Exception e) {
                                if (!sr.stopped) {
                                    FileLogger.log("connection: " + addr.getHostAddress() + " did not answer (" + e.getMessage() + ")");
                                }
                                try {
                                    s0.close();
                                } catch (Exception e2) {
                                    // ignored
                                }
                            }
                        }
                        // Reaching here with sk null means no address answered, which goes to the
                        // FAILED handling after the if.
                        if (sk != null) {
                            try {
                                // With a 4000 ms read timeout, four seconds without data raise
                                // SocketTimeoutException in the read loop, which counts as FAILED
                                // and leads to a reconnect.
                                sk.setSoTimeout(4000);
                            } catch (Exception e) {
                                lastState = SessionResult.FAILED;
                                if (!sr.stopped) {
                                    FileLogger.log("connection state: failed (" + e.getMessage() + ")");
                                }
                                try {
                                    sk.close();
                                } catch (Exception e1) {
                                    // ignored
                                }
                                if (sr.stopped) {
                                    break;
                                }
                                switch (lastState) {
                                    case HOST_CLOSED: {
                                        sr.stopped = true;
                                        var endHandler = sr.endHandler;
                                        if (endHandler != null) {
                                            endHandler.invoke(ConnectionEnd.HOST_ENDED);
                                        }
                                        return;
                                    }
                                    case FAILED: {
                                        // Elapsed time is measured from the first failure of the
                                        // run, so the first failure sees 0 s and the loop gives up
                                        // on the first failure after more than 90 s.
                                        long now = System.nanoTime();
                                        if (firstFailTime == null) {
                                            firstFailTime = now;
                                        }
                                        if ((now - firstFailTime) / 1e9 > 90.0) {
                                            FileLogger.log("connection: giving up after 90 s");
                                            sr.stopped = true;
                                            var endHandler = sr.endHandler;
                                            if (endHandler != null) {
                                                endHandler.invoke(ConnectionEnd.GAVE_UP);
                                            }
                                            return;
                                        }
                                        // Delays follow the table up to index 4 and then repeat;
                                        // for retryIndex 0, 1, 2, 3, 4, 5 the indices are 0, 1, 2,
                                        // 3, 4, 4.
                                        long delay = StreamReceiver.RETRY_DELAYS_MS[Math.min(retryIndex, 4)];
                                        retryIndex++;
                                        try {
                                            Thread.sleep(delay);
                                        } catch (InterruptedException e0) {
                                            // An interrupt ends the task without setting stopped
                                            // or calling endHandler.
                                            return;
                                        }
                                        break;
                                    }
                                    case PROTOCOL_ERROR: {
                                        // Stops without calling endHandler.
                                        sr.stopped = true;
                                        return;
                                    }
                                    default: {
                                        Errors.unreachable();
                                        return;
                                    }
                                }
                                continue;
                            }
                            // A stop requested during connect wins: the new socket is closed and
                            // never published.
                            if (sr.stopped) {
                                sk.close();
                                break;
                            }
                            // Socket and output stream are published on the receiver only for the
                            // life of this session and cleared in the finally block before the
                            // socket is closed.
                            sr.socket = sk;
                            sr.outputStream = sk.getOutputStream();
                            FileLogger.log("connection state: ready");
                            ins = sk.getInputStream();
                            // One decoder per connection, so partial packet bytes never carry over
                            // into the next session.
                            PacketDecoder decoder = new PacketDecoder();
                            decoder.store = new byte[Math.max(65536, 8)];
                            byte[] readBuffer = new byte[65536];
                            // Defaults to HOST_CLOSED; if the loop exits because stopped was set,
                            // the stopped check after the finally block returns before this value
                            // is used.
                            lastState = SessionResult.HOST_CLOSED;
                            try {
                                readLoop:
                                while (!sr.stopped) {
                                    try {
                                        // Blocks for at most the 4000 ms timeout; a negative count
                                        // is end of stream.
                                        int n = ins.read(readBuffer);
                                        if (n < 0) {
                                            FileLogger.log("connection: host closed the stream");
                                            lastState = SessionResult.HOST_CLOSED;
                                            break;
                                        }
                                        if (n == 0) {
                                            continue;
                                        }
                                        // Counts raw bytes as received, before decoding, so it
                                        // includes bytes of packets that later fail to decode.
                                        sr.bytesReceived.addAndGet(n);
                                        decoder.append(readBuffer, n);
                                        Message p;
                                        // Drains every complete packet now buffered; readPacket
                                        // returning null means more bytes are needed, which sends
                                        // control back to the read.
                                        while (true) {
                                            try {
                                                p = decoder.readPacket();
                                            } catch (FailureException protocolError) {
                                                FileLogger.log("protocol error: " + protocolError);
                                                // Each handler field is read into a local once, so
                                                // the null check and the call see the same value
                                                // even if the field is changed from another thread.
                                                var protocolErrorHandler = sr.protocolErrorHandler;
                                                if (protocolErrorHandler != null) {
                                                    protocolErrorHandler.invoke(protocolError.toString());
                                                }
                                                // Decode errors end the session without
                                                // reconnecting, after reporting the text to
                                                // protocolErrorHandler.
                                                lastState = SessionResult.PROTOCOL_ERROR;
                                                break readLoop;
                                            }
                                            if (p == null) {
                                                break;
                                            }
                                            if (p instanceof AudioStreamConfig) {
                                                var configHandler = sr.configHandler;
                                                if (configHandler != null) {
                                                    configHandler.invoke(p);
                                                }
                                            } else if (p instanceof AudioMessage) {
                                                // While dataMuted is set, audio packets are still
                                                // decoded but dropped, so the stream stays in sync.
                                                if (!sr.dataMuted.get()) {
                                                    var dataCallback = sr.dataCallback;
                                                    if (dataCallback != null) {
                                                        AudioMessage f = (AudioMessage) p;
                                                        dataCallback.invoke(f.payload, f.header);
                                                    }
                                                }
                                            } else if (p instanceof PongMessage) {
                                                // PongMessage packets go to errorHandler as they
                                                // stand; packet types not matched here are ignored.
                                                var errorHandler = sr.errorHandler;
                                                if (errorHandler != null) {
                                                    errorHandler.invoke(p);
                                                }
                                            } else if (p.equals(GoodbyeFrame.INSTANCE)) {
                                                FileLogger.log("connection: host said goodbye");
                                                lastState = SessionResult.HOST_CLOSED;
                                                break readLoop;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any other exception, including the read timeout, marks
                                        // the session FAILED so the outer loop reconnects.
                                        lastState = SessionResult.FAILED;
                                        if (!sr.stopped) {
                                            FileLogger.log("connection state: failed (" + e.getClass().getSimpleName() + ": " + e.getMessage() + ")");
                                        }
                                        break;
                                    }
                                }
                            } finally {
                                // Clears the published stream and socket before closing, so other
                                // code holding the receiver does not pick up a closed socket.
                                sr.outputStream = null;
                                sr.socket = null;
                                try {
                                    sk.close();
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                            // A connection was made: start the retry schedule over
                            firstFailTime = null;
                            retryIndex = 0;
                            // After a session, a stop request ends the loop without reporting an
                            // end reason.
                            if (sr.stopped) {
                                break;
                            }
                            switch (lastState) {
                                // The host ended the session, so the receiver is stopped and
                                // HOST_ENDED is reported once instead of reconnecting.
                                case HOST_CLOSED: {
                                    sr.stopped = true;
                                    var endHandler = sr.endHandler;
                                    if (endHandler != null) {
                                        endHandler.invoke(ConnectionEnd.HOST_ENDED);
                                    }
                                    return;
                                }
                                // Because the counters were just reset, a session that fails after
                                // connecting starts a fresh 90 s window with the first delay.
                                case FAILED: {
                                    long now = System.nanoTime();
                                    if (firstFailTime == null) {
                                        firstFailTime = now;
                                    }
                                    if ((now - firstFailTime) / 1e9 > 90.0) {
                                        FileLogger.log("connection: giving up after 90 s");
                                        sr.stopped = true;
                                        var endHandler = sr.endHandler;
                                        if (endHandler != null) {
                                            endHandler.invoke(ConnectionEnd.GAVE_UP);
                                        }
                                        return;
                                    }
                                    long delay = StreamReceiver.RETRY_DELAYS_MS[Math.min(retryIndex, 4)];
                                    retryIndex++;
                                    try {
                                        Thread.sleep(delay);
                                    } catch (InterruptedException e0) {
                                        return;
                                    }
                                    break;
                                }
                                case PROTOCOL_ERROR: {
                                    sr.stopped = true;
                                    return;
                                }
                                default: {
                                    Errors.unreachable();
                                    return;
                                }
                            }
                            continue;
                        }
                        // No address accepted a connection, which counts as a failed attempt.
                        lastState = SessionResult.FAILED;
                        if (sr.stopped) {
                            break;
                        }
                        switch (lastState) {
                            case HOST_CLOSED: {
                                sr.stopped = true;
                                var endHandler = sr.endHandler;
                                if (endHandler != null) {
                                    endHandler.invoke(ConnectionEnd.HOST_ENDED);
                                }
                                return;
                            }
                            case FAILED: {
                                long now = System.nanoTime();
                                if (firstFailTime == null) {
                                    firstFailTime = now;
                                }
                                if ((now - firstFailTime) / 1e9 > 90.0) {
                                    FileLogger.log("connection: giving up after 90 s");
                                    sr.stopped = true;
                                    var endHandler = sr.endHandler;
                                    if (endHandler != null) {
                                        endHandler.invoke(ConnectionEnd.GAVE_UP);
                                    }
                                    return;
                                }
                                long delay = StreamReceiver.RETRY_DELAYS_MS[Math.min(retryIndex, 4)];
                                retryIndex++;
                                try {
                                    Thread.sleep(delay);
                                } catch (InterruptedException e0) {
                                    return;
                                }
                                break;
                            }
                            case PROTOCOL_ERROR: {
                                sr.stopped = true;
                                return;
                            }
                            default: {
                                Errors.unreachable();
                                return;
                            }
                        }
                        continue;
                    }
                    // Reached only when stopped ends the outer while.
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever the job threw unchanged, including checked IOExceptions from close
            // and getOutputStream, which run cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the original throwable
        // propagates; the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
