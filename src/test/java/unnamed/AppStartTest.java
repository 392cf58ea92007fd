/*
 * Robolectric test of app start. It checks that FileLogger writes client.log in the files
 * directory and that the launch line is there. It checks that the nickname falls back to
 * Build.MODEL both in memory and in preferences. It checks that housekeeping has sampled after one
 * second of main-looper time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.belvovio.app.BelvoVioApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** App start: BelvoVioApp opens client.log, builds the controller, which stores a nickname and runs housekeeping. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startOpensTheLogStoresTheNicknameAndRunsHousekeeping() throws Exception {
        BelvoVioApp app = (BelvoVioApp) RuntimeEnvironment.getApplication();
        RaveController controller = app.getModel();
        File log = new File(app.getFilesDir(), "client.log");
        assertEquals(log, FileLogger.logFile);
        assertTrue(Files.readString(log.toPath()).contains("launch: model created"));
        // No system device name here, so the nickname is the model, stored for later launches.
        assertEquals(Build.MODEL, controller.deviceNickname.getValue());
        assertEquals(Build.MODEL, controller.prefs.sharedPreferences.getString("deviceNickname", null));
        // Advancing the main looper by 1000 ms runs the posted housekeeping, which must leave
        // sampleCount at exactly 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, controller.sampleCount);
    }
}
