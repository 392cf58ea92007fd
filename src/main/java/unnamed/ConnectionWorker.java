/*
 * Runs one of two network tasks on the calling thread, chosen by which constructor built the
 * worker. Mode 0 asks the browser's NsdManager to resolve a service and blocks on a latch for up
 * to 10 s. Mode 1 loops through connect, session and retry while the StreamReceiver is not stopped
 * and its generation still equals the one captured here; a stop or a newer generation makes the
 * loop return quietly. The receiver's lock guards the published socket and output stream, and the
 * receiver's handler fields get ready, frame, error and end events from this thread.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Background task with two modes: mode 0 resolves one discovered network service,
 * mode 1 connects to the host on the first candidate address that answers, reads
 * its frames and retries or gives up when the session ends.
 */
public final class ConnectionWorker implements Runnable
{
    /**
     * 0 means service resolution and 1 the connection loop; the other fields are cast back to
     * whatever types the matching constructor stored.
     */
    public final byte mode;
    /**
     * In mode 0 the System.nanoTime start of the resolve; in mode 1 the value compared with the
     * receiver's generation.
     */
    public final long startTime;
    public final Object target;
    /**
     * Holds the NsdServiceInfo in mode 0 and the list of InetAddress candidates in mode 1.
     */
    public final Object candidates;
    /**
     * In mode 0 this holds the constructor's attempt argument, passed on to the resolve listener;
     * in mode 1 it is the host port.
     */
    public final int port;

    public ConnectionWorker(long startTime, BelvovioServiceBrowser target, NsdServiceInfo info, int attempt)
    {
        this.mode=(byte)0;
        this.startTime=startTime;
        this.target=target;
        this.candidates=info;
        this.port=attempt;
    }

    public ConnectionWorker(StreamReceiver target, List candidates, int port, long startTime)
    {
        this.mode=(byte)1;
        this.target=target;
        this.candidates=candidates;
        this.port=port;
        this.startTime=startTime;
    }

    @Override
    public final void run()
    {
        try
        {
            switch(this.mode)
            {
                case 0:
                {
                    BelvovioServiceBrowser browser=(BelvovioServiceBrowser)this.target;
                    NsdServiceInfo info=(NsdServiceInfo)this.candidates;
                    long now=System.nanoTime();
                    // Nanoseconds to milliseconds: 2,500,000,000 ns elapsed gives 2500.
                    long elapsedMillis=(now-this.startTime)/1000000L;
                    CountDownLatch latch=new CountDownLatch(1);
                    // The latch is handed to the listener; await below returns false only if it is
                    // not counted down within 10 s.
                    ServiceResolveListener listener=new ServiceResolveListener(now,latch,elapsedMillis,browser,this.port);
                    try
                    {
                        browser.nsdManager.resolveService(info,listener);
                        // Blocks this worker thread, so a resolve that never answers holds it for
                        // at most 10 s before the task ends.
                        if(!latch.await(10L,TimeUnit.SECONDS))
                        {
                            FileLogger.log("browser: resolve of \""+info.getServiceName()+"\" gave no answer in 10 s");
                        }
                    }
                    catch(Exception e)
                    {
                        FileLogger.log("browser: resolve threw "+e.getMessage());
                    }
                    return;
                }
                default:
                {
                    StreamReceiver state=(StreamReceiver)this.target;
                    List addresses=(List)this.candidates;
                    int hostPort=this.port;
                    long generation=this.startTime;
                    // attempt indexes the retry delay table and firstFailure marks when the
                    // current run of failures began.
                    int attempt=0;
                    Long firstFailure=null;
                    // When this check fails, the loop ends through the return at its foot without
                    // calling endHandler.
                    while(!state.stopped&&generation==state.generation)
                    {
                        // Connect to the first address that answers
                        Socket socket=null;
                        Iterator iterator=addresses.iterator();
                        while(iterator.hasNext())
                        {
                            InetAddress address=(InetAddress)iterator.next();
                            // Rechecked for each address so a stop during a slow connect does not
                            // start another attempt.
                            if(state.stopped||generation!=state.generation)
                            {
                                break;
                            }
                            // A fresh socket for each address; a failed one is closed before the
                            // next is tried.
                            Socket candidate=new Socket();
                            try
                            {
                                candidate.setTcpNoDelay(true);
                                candidate.setKeepAlive(true);
                                try
                                {
                                    // A failure to set the traffic class is ignored, and the
                                    // connection goes ahead without it.
                                    candidate.setTrafficClass(16);
                                }
                                catch(Exception ignored)
                                {
                                }
                                // Asks for a 262144-byte (256 KiB) receive buffer before
                                // connecting; the system may grant a different size.
                                candidate.setReceiveBufferSize(262144);
                                // Each address gets at most 2000 ms to connect before the next one
                                // is tried.
                                candidate.connect(new InetSocketAddress(address,hostPort),2000);
                                // Logs only when there is a choice of addresses or the address
                                // differs from the last session, so repeated reconnects to one
                                // host stay quiet.
                                if(addresses.size()>1||!Comparisons.areEqual(address,state.remoteAddress))
                                {
                                    FileLogger.log("connection: connected via "+address.getHostAddress());
                                }
                                // Remembered so the next round can tell whether it reached the
                                // same address.
                                state.remoteAddress=address;
                                socket=candidate;
                                break;
                            }
                            catch(Exception e)
                            {
                                // Nothing is logged once the receiver is stopped.
                                if(!state.stopped)
                                {
                                    FileLogger.log("connection: "+address.getHostAddress()+" did not answer ("+e.getMessage()+")");
                                }
                                try
                                {
                                    candidate.close();
                                }
                                catch(Exception ignored)
                                {
                                }
                            }
                        }

                        // Stays FAILED when no address answered or when the session block is left
                        // early.
                        SessionResult result=SessionResult.FAILED;
                        session:
                        if(socket!=null)
                        {
                            try
                            {
                                // A read that waits 4000 ms without data throws, and the read
                                // loop's catch turns that into FAILED.
                                socket.setSoTimeout(4000);
                            }
                            catch(Exception e)
                            {
                                if(!state.stopped)
                                {
                                    FileLogger.log("connection state: failed ("+e.getMessage()+")");
                                }
                                try
                                {
                                    socket.close();
                                }
                                catch(Exception ignored)
                                {
                                }
                                break session;
                            }
                            // Repeats the stop and generation check while holding the lock that
                            // also guards publishing, so the check and the publish happen
                            // together.
                            synchronized(state.lock)
                            {
                                if(state.stopped||generation!=state.generation)
                                {
                                    // Closes a socket that connected for a receiver that has since
                                    // stopped or moved to a newer generation.
                                    socket.close();
                                    break session;
                                }
                                OutputStream output;
                                try
                                {
                                    output=socket.getOutputStream();
                                    // The optional hello bytes are written and flushed under the
                                    // lock before socket and outputStream are set.
                                    byte[] hello=state.helloBytes;
                                    if(hello!=null)
                                    {
                                        output.write(hello);
                                        output.flush();
                                    }
                                }
                                catch(Exception e)
                                {
                                    if(!state.stopped)
                                    {
                                        FileLogger.log("connection state: failed ("+e.getMessage()+")");
                                    }
                                    try
                                    {
                                        socket.close();
                                    }
                                    catch(Exception ignored)
                                    {
                                    }
                                    break session;
                                }
                                // Socket and output stream are published together under the lock,
                                // and the finally block clears them the same way.
                                state.socket=socket;
                                state.outputStream=output;
                            }
                            FileLogger.log("connection state: ready");
                            // Called outside the lock, after the session is published.
                            Function0 onReady=state.onReady;
                            if(onReady!=null)
                            {
                                onReady.invoke();
                            }
                            // Obtained outside the read loop's try, so a failure here leaves run
                            // through the rethrow at the bottom.
                            InputStream input=socket.getInputStream();
                            PacketDecoder parser=new PacketDecoder();
                            // Math.max keeps the parser's buffer at least 8 bytes; with 65536 it
                            // stays 65536.
                            parser.store=new byte[Math.max(65536,8)];
                            // Each read fills at most 65536 bytes of chunk, and append receives
                            // only the first read bytes of it.
                            byte[] chunk=new byte[65536];
                            try
                            {
                                try
                                {
                                    reading:
                                    while(true)
                                    {
                                        // Checked once per read, so a read blocked in the socket
                                        // sees a stop only after data, end of stream or the 4000
                                        // ms timeout ends that read.
                                        if(state.stopped||generation!=state.generation)
                                        {
                                            result=SessionResult.FAILED;
                                            break;
                                        }
                                        int read=input.read(chunk);
                                        // -1 means the peer closed its side; the session ends as
                                        // HOST_CLOSED, the same as after a goodbye frame.
                                        if(read<0)
                                        {
                                            FileLogger.log("connection: host closed the stream");
                                            result=SessionResult.HOST_CLOSED;
                                            break;
                                        }
                                        // A zero-length read is skipped without touching the
                                        // counter or the parser.
                                        if(read!=0)
                                        {
                                            // Counts raw bytes before parsing, so bytes of frames
                                            // that are later rejected are counted too.
                                            state.bytesReceived.addAndGet(read);
                                            parser.append(chunk,read);
                                            // Drains frames until readPacket returns null, then
                                            // goes back to reading.
                                            while(true)
                                            {
                                                Message frame;
                                                try
                                                {
                                                    frame=parser.readPacket();
                                                }
                                                catch(FailureException error)
                                                {
                                                    FileLogger.log("protocol error: "+error);
                                                    Function1 onProtocolError=state.protocolErrorHandler;
                                                    if(onProtocolError!=null)
                                                    {
                                                        // The handler receives the exception's toString, and
                                                        // the session then ends as PROTOCOL_ERROR.
                                                        onProtocolError.invoke(error.toString());
                                                    }
                                                    result=SessionResult.PROTOCOL_ERROR;
                                                    break reading;
                                                }
                                                if(frame==null)
                                                {
                                                    break;
                                                }
                                                if(frame instanceof AudioStreamConfig)
                                                {
                                                    Function1 onConfig=state.configHandler;
                                                    if(onConfig!=null)
                                                    {
                                                        onConfig.invoke(frame);
                                                    }
                                                    continue;
                                                }
                                                if(frame instanceof AudioMessage)
                                                {
                                                    // While dataMuted is set, audio frames are still
                                                    // parsed but are dropped before the data callback.
                                                    if(!state.dataMuted.get())
                                                    {
                                                        Function2 onData=state.dataCallback;
                                                        if(onData!=null)
                                                        {
                                                            // The callback takes the payload first, then the
                                                            // header.
                                                            onData.invoke(((AudioMessage)frame).payload,((AudioMessage)frame).header);
                                                        }
                                                    }
                                                    continue;
                                                }
                                                if(frame instanceof StatusFrame)
                                                {
                                                    Function1 onStatus=state.statusHandler;
                                                    if(onStatus!=null)
                                                    {
                                                        onStatus.invoke(frame);
                                                    }
                                                    continue;
                                                }
                                                // These frames produce no callback, but their bytes
                                                // still make read return, so they keep the 4000 ms
                                                // timeout from firing.
                                                if(frame instanceof KeepAliveFrame||frame instanceof AckFrame)
                                                {
                                                    continue;
                                                }
                                                if(frame instanceof FullFrame)
                                                {
                                                    // A FullFrame ends the session as FULL, and the log
                                                    // records the frame's limit.
                                                    FileLogger.log("connection: the rave is full (limit "+((FullFrame)frame).limit+")");
                                                    result=SessionResult.FULL;
                                                    break reading;
                                                }
                                                // Goodbye is matched by equality with the shared
                                                // instance; a frame matching none of these branches
                                                // is skipped.
                                                if(frame.equals(GoodbyeFrame.INSTANCE))
                                                {
                                                    FileLogger.log("connection: host said goodbye");
                                                    result=SessionResult.HOST_CLOSED;
                                                    break reading;
                                                }
                                            }
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    // Timeouts and I/O errors end up here; nothing is logged once
                                    // stopped, and the round counts as FAILED.
                                    if(!state.stopped)
                                    {
                                        FileLogger.log("connection state: failed ("+e.getClass().getSimpleName()+": "+e.getMessage()+")");
                                    }
                                    result=SessionResult.FAILED;
                                }
                            }
                            finally
                            {
                                synchronized(state.lock)
                                {
                                    // Cleared only if the fields still hold this socket, so a
                                    // socket that a newer session published is left alone.
                                    if(state.socket==socket)
                                    {
                                        state.outputStream=null;
                                        state.socket=null;
                                    }
                                }
                                try
                                {
                                    socket.close();
                                }
                                catch(Exception ignored)
                                {
                                }
                            }
                            // Reached only when the session got as far as the read phase, so an
                            // early break from the session block keeps the backoff running.
                            attempt=0;
                            firstFailure=null;
                        }

                        // A stop or a generation change during the session ends the worker without
                        // calling endHandler.
                        if(state.stopped||generation!=state.generation)
                        {
                            return;
                        }
                        // The result is dispatched by its ordinal
                        switch(result.ordinal())
                        {
                            // Ordinals 0 and 1 stop the receiver and report HOST_ENDED or FULL to
                            // endHandler; ordinal 3 stops it without a report.
                            case 0:
                            {
                                ConnectionEnd end=ConnectionEnd.HOST_ENDED;
                                state.stopped=true;
                                Function1 onEnd=state.endHandler;
                                if(onEnd!=null)
                                {
                                    onEnd.invoke(end);
                                }
                                return;
                            }
                            case 1:
                            {
                                ConnectionEnd end=ConnectionEnd.FULL;
                                state.stopped=true;
                                Function1 onEnd=state.endHandler;
                                if(onEnd!=null)
                                {
                                    onEnd.invoke(end);
                                }
                                return;
                            }
                            case 2:
                            {
                                // Ordinal 2 retries with backoff; the 90 s window counts from the
                                // first failure after the last session that reached reading, so
                                // the first failure of a run always passes the check.
                                long now=System.nanoTime();
                                long since;
                                if(firstFailure!=null)
                                {
                                    since=firstFailure;
                                }
                                else
                                {
                                    firstFailure=now;
                                    since=now;
                                }
                                // Nanoseconds divided by 1E09 give seconds; a run of failures that
                                // began 95 s ago ends here with GAVE_UP.
                                if((now-since)/1E09>90.0)
                                {
                                    FileLogger.log("connection: giving up after 90 s");
                                    ConnectionEnd end=ConnectionEnd.GAVE_UP;
                                    state.stopped=true;
                                    Function1 onEnd=state.endHandler;
                                    if(onEnd!=null)
                                    {
                                        onEnd.invoke(end);
                                    }
                                    return;
                                }
                                // The index is capped at 4, so RETRY_DELAYS_MS needs at least five
                                // entries; attempts 0 to 6 use indices 0, 1, 2, 3, 4, 4, 4.
                                long delay=StreamReceiver.RETRY_DELAYS_MS[Math.min(attempt,4)];
                                attempt++;
                                try
                                {
                                    Thread.sleep(delay);
                                }
                                catch(InterruptedException e)
                                {
                                    // An interrupt ends the worker without marking the receiver
                                    // stopped or calling endHandler.
                                    return;
                                }
                                break;
                            }
                            case 3:
                                state.stopped=true;
                                return;
                            default:
                                Errors.unreachable();
                                return;
                        }
                    }
                    return;
                }
            }
        }
        catch(Throwable thrown)
        {
            // Any throwable from either mode leaves run unchanged, checked ones included, instead
            // of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, unchanged. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
