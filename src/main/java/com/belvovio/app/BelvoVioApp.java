package com.belvovio.app;

import android.app.Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import unnamed.Checks;
import unnamed.FileLogger;
import unnamed.RaveController;

/** Application that owns the app-wide {@link RaveController}. */
public final class BelvoVioApp extends Application {

    public RaveController model;

    /**
     * Throws instead of returning null when read before onCreate has assigned the controller.
     */
    public final RaveController getModel() {
        RaveController raveController = this.model;
        if (raveController != null) {
            return raveController;
        }
        Checks.throwUninitialized("model");
        // If throwUninitialized ever returns, this still ends the method with a
        // NullPointerException, so null is never returned.
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Open the append-mode log before the controller is built; a log over 20 MB is first moved to client.log.1.
        try {
            // The null check under the shared lock opens the stream at most once per process, even
            // if several callers race here.
            synchronized (FileLogger.lock) {
                if (FileLogger.logStream == null) {
                    File file = new File(getFilesDir(), "client.log");
                    if (file.length() > 20000000L) {
                        file.renameTo(new File(getFilesDir(), "client.log.1"));
                    }
                    FileLogger.logFile = file;
                    FileLogger.logStream = new FileOutputStream(file, true);
                }
            }
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
        // Built only after the log stream is open, so the launch line below has somewhere to go.
        this.model = new RaveController(this);

        FileLogger.log("launch: model created");
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
