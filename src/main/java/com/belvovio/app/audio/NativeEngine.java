/*
 * Loads the native library belvovio when the class is first initialized and exposes its functions
 * through one shared instance. Every method here is native, so its behaviour, including on bad
 * arguments, is decided in native code.
 */
package com.belvovio.app.audio;

/** JNI bridge to the native engine in {@code libbelvovio.so}. */
public final class NativeEngine {
    static {
        // Runs once, at class initialization; if the library cannot be found, initialization fails
        // and no method can be used.
        System.loadLibrary("belvovio");
    }

    /**
     * The only instance created here; callers use it rather than constructing their own.
     */
    public static final NativeEngine INSTANCE = new NativeEngine();

    public final native void setPowerSaving(boolean on);

    public final native boolean configure(int sampleRate, int channels, double queueSeconds);

    public final native boolean hasCursor();

    public final native void placeCursor(long frame, double rate);

    public final native long cursorPosition();

    public final native void stop();

    public final native void teardown();

    public final native void setRatio(double ratio);

    public final native long bufferDepthFrames();

    public final native void requestSeek(long frame);

    public final native long appliedSeeks();

    public final native void writeLocal(float[] frames, int count, long frame);

    public final native boolean snapshot(long[] out);

    public final native void stats(long[] out);

    public final native boolean isDisconnected();

    public final native boolean isRunning();

    public final native String start();

    public final native int receive(byte[] pcm, int length, long frame, boolean afterGap, float[] tap);
}
