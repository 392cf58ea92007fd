package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.belvovio.app.BelvoVioApp;
import com.belvovio.app.MainActivity;
import com.belvovio.app.playback.RaveService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start, for a person: runs BelvoVioApp with MainActivity in front under Robolectric (the app's host here),
 * with the native engine and the NSD stand-in, and takes commands from standard input. It does the host's part
 * only: it delivers taps, text, back and intents, runs the main looper (also between commands), starts and stops
 * the service the app asks for, and prints the screen after each command. Not a test (surefire skips the name);
 * see the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NsdStandIn.class)
public class AppConsole {
    private static final String HELP = "commands: screen | tap TEXT | type LABEL TEXT | slide VALUE | back"
            + " | intent powerSaving true|false | wait N | log | quit";
    /** Put on the queue when standard input ends. */
    private static final String END = new String("end of input");

    private ActivityController<MainActivity> activity;
    private ServiceController<RaveService> service;
    private int startId;
    private long logRead;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        System.out.println(HELP);
        settle();
        // Standard input is read on its own thread so that the app keeps running between commands, as on a phone.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String read; (read = in.readLine()) != null; ) {
                    lines.add(read);
                }
            } catch (IOException e) {
                System.out.println("! " + e);
            }
            lines.add(END);
        }, "console-stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll();
            if (line == null) {
                step();
                continue;
            }
            if (line == END) {
                return;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "quit":
                        activity.pause().stop().destroy();
                        return;
                    case "screen":
                        break;
                    case "tap":
                        Screen.find(root(), rest).performClick();
                        break;
                    case "type": {
                        String[] labelAndText = rest.split("\\s+", 2);
                        // setText swaps the whole text in one change, so the field's watcher fires
                        // once, while typing on a phone fires it once per key.
                        Screen.field(root(), labelAndText[0]).setText(labelAndText.length > 1 ? labelAndText[1] : "");
                        break;
                    }
                    case "slide":
                        slide(Integer.parseInt(rest));
                        break;
                    case "back":
                        activity.get().onBackPressed();
                        break;
                    case "intent": {
                        String[] extra = rest.split("\\s+");
                        activity.newIntent(new Intent(activity.get(), MainActivity.class)
                                .putExtra(extra[0], Boolean.parseBoolean(extra[1])));
                        break;
                    }
                    case "wait":
                        for (long end = System.nanoTime() + (long) (Double.parseDouble(rest) * 1e9); System.nanoTime() < end; ) {
                            step();
                        }
                        break;
                    case "log":
                        printLog();
                        continue;
                    default:
                        System.out.println(HELP);
                        continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            if (activity.get().isFinishing()) {
                System.out.println("MainActivity finished");
                activity.pause().stop().destroy();
                return;
            }
            settle();
        }
    }

    private View root() {
        return activity.get().findViewById(android.R.id.content);
    }

    /** A person dragging the slider to the value and letting go. */
    private void slide(int value) {
        SeekBar bar = null;
        for (View v : Screen.visible(root())) {
            if (v instanceof SeekBar) {
                bar = (SeekBar) v;
            }
        }
        if (bar == null) {
            throw new AssertionError("no slider on the screen");
        }
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        listener.onStartTrackingTouch(bar);
        // The bar jumps straight to the value, so onProgressChanged is called once, while a real
        // drag reports each position it passes.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, value),
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        listener.onStopTrackingTouch(bar);
    }

    /** Runs the main looper for a short stretch of real time and does the system's part for the service. */
    private void step() throws InterruptedException {
        // idleFor moves the main looper's clock on by 50 ms while the sleep and the work take at
        // least that long in real time, so that clock falls behind real time, unlike on a phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
        BelvoVioApp app = (BelvoVioApp) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            if (service == null || RaveService.instance == null) {
                service = Robolectric.buildService(RaveService.class, started).create();
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            step();
        }
        System.out.print(Screen.print(root()));
        System.out.println();
    }

    private void printLog() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "client.log");
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        for (int i = (int) logRead; i < lines.size(); i++) {
            System.out.println(lines.get(i));
        }
        logRead = lines.size();
    }
}
