/*
 * Function0 whose kind picks the action and how target is cast: a Function0 close callback for
 * kind 19, a Context for every other kind. Saving reads the current route and offset from the
 * controller and stores them against the device id and name. Sharing reads the whole log file and
 * opens a send chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 19 saves the calibration offset for the current route and closes the page; kind 20 shares client.log as text. */
public final class SaveOrShareAction implements Function0 {
    public final RaveController controller;
    public final Object target;
    public final byte kind;

    public SaveOrShareAction(RaveController controller, Object target, byte kind) {
        this.controller = controller;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 19) {
            AudioRoute route = controller.audioRoutes.currentRoute;
            // Read at tap time, so the offset is saved for whichever route is current at that
            // moment.
            int offset = controller.getCalibrationOffset();
            controller.calibrations.save(controller.prefs.sharedPreferences, route.deviceId, route.deviceName, offset);
            FileLogger.log("calibration: saved R " + offset + " ms for " + route.deviceName);
            ((Function0) target).invoke();
            return Unit.INSTANCE;
        }
        String log;
        try {
            // Reads the entire log file into memory in one call.
            log = new String(Files.readAllBytes(FileLogger.logFile.toPath()), Encodings.DEFAULT_CHARSET);
        } catch (IOException e) {
            // On a read failure the exception text is shared in place of the log.
            log = e.toString();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, log);
        ((Context) target).startActivity(Intent.createChooser(send, null));
        return Unit.INSTANCE;
    }
}
