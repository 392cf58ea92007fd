/*
 * Sends each message to the platform log and, when a file stream is open, also appends it to the
 * stream as a timestamped line. A single shared lock orders the file appends and guards the shared
 * date formatter.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FileLogger {
    public static final Object lock;
    public static final SimpleDateFormat timestampFormat;
    public static File logFile;
    public static FileOutputStream logStream;

    /**
     * The platform log call happens outside the lock, so it runs even when no file stream is set.
     */
    public static void log(String str) {
        Log.i("BelvoVio", str);
        // SimpleDateFormat is not thread-safe, so formatting happens inside the same lock as the
        // write.
        synchronized (lock) {
            FileOutputStream fileOutputStream = logStream;
            if (fileOutputStream != null) {
                // Each line is the timestamp, two spaces, the message, then a newline.
                String line = timestampFormat.format(new Date()) + "  " + str + "\n";
                try {
                    byte[] bytes = line.getBytes(Encodings.DEFAULT_CHARSET);
                    bytes.getClass();
                    fileOutputStream.write(bytes);
                } catch (Exception ignored) {
                }
            }
        }
    }

    static {
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        timestampFormat = simpleDateFormat;
        lock = new Object();
    }
}
