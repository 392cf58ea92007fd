/*
 * Draws the whole UI from RaveController state on every recomposition. invoke shows only the
 * welcome until it is dismissed. After that it starts discovery once, calls joinIfSinglePeer when
 * the peer list changes, and keeps the current page and the last joined peer in remembered slots.
 * The page value opens a replace group keyed 10 + page, so each page's slots stay apart, and the
 * main page then branches on connection state. The text and button helpers fill the Material calls
 * with their default arguments.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The app's root composable. The welcome shows until it is continued; then discovery runs, a lone
 * rave is joined, and the connection state picks the rave list, the joining line or the playing
 * screen. A sub-page (calibration, diagnostics, nickname, join by address) replaces them while open.
 */
public final class MainContent implements Function2 {
    /**
     * Page numbers held in the remembered page state; MAIN is the default and what back restores.
     */
    static final int MAIN = 0;
    static final int CALIBRATION = 1;
    static final int DIAGNOSTICS = 2;
    static final int NICKNAME = 3;
    static final int ADDRESS = 4;

    public final RaveController controller;
    public final Context context;
    public final byte kind;

    public MainContent(RaveController controller, Context context, byte kind) {
        this.controller = controller;
        this.context = context;
        this.kind = kind;
    }

    /** remember { init }. */
    static Object remember(CompositionRecorder c, Function0 init) {
        // Composition slots are read in call order, so each remember call must come in the same
        // order on every pass; EMPTY marks an unfilled slot, so init runs only once.
        Object value = c.rememberedValue();
        if (value == CompositionDefaults.EMPTY) {
            value = init.invoke();
            c.updateRememberedValue(value);
        }
        return value;
    }

    static void text(CompositionRecorder c, String text) {
        // Only the text is supplied; every other styling argument is left at its default value.
        MaterialText.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262142);
    }

    static void button(CompositionRecorder c, String label, Function0 onClick) {
        Buttons.filledTonalButton(onClick, null, false, null, null, null, null, new ComposableBlock(0, true, new ButtonLabel(label, (byte) 2)), c, 0, 510);
    }

    static ComposableBlock block(Function2 body) {
        return new ComposableBlock(0, true, body);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        CompositionRecorder c = (CompositionRecorder) composer;
        RaveController m = controller;
        // When firstLaunch is true, only the welcome is drawn and the method returns early, so
        // none of the remembered slots below are created on that pass.
        if ((Boolean) m.firstLaunch.getValue()) {
            c.startReplaceGroup(1);
            text(c, "Welcome");
            button(c, "Continue", () -> {
                // apply writes the flag in the background; clearing firstLaunch makes the next
                // pass skip the welcome.
                m.prefs.sharedPreferences.edit().putBoolean("hasSeenWelcome", true).apply();
                m.firstLaunch.setValue(false);
                return Unit.INSTANCE;
            });
            c.endGroup(false);
            return Unit.INSTANCE;
        }
        // Runs startDiscovery only while this slot is still empty, not on every recomposition.
        remember(c, () -> {
            m.startDiscovery();
            return Unit.INSTANCE;
        });
        List peers = m.getPeers();
        // Compared by reference: a new list object triggers joinIfSinglePeer once, and the same
        // list seen again does nothing.
        if (c.rememberedValue() != peers) {
            c.updateRememberedValue(peers);
            m.joinIfSinglePeer();
        }
        // page starts at MAIN and survives recompositions; back and the page buttons write it.
        MutableValue page = (MutableValue) remember(c, () -> MathUtils.stateOf(MAIN));
        Function0 back = () -> {
            page.setValue(MAIN);
            return Unit.INSTANCE;
        };
        // One-element array kept in a slot, so it holds the last non-null joinedPeer even after
        // the controller's field goes null, for the dialog's Play button.
        Peer[] lastPeer = (Peer[]) remember(c, () -> new Peer[1]);
        if (m.joinedPeer != null) {
            lastPeer[0] = m.joinedPeer;
        }
        int shown = (Integer) page.getValue();
        // Group key 10 + page, for example 12 for diagnostics, so the slots of different pages
        // never mix.
        c.startReplaceGroup(10 + shown);
        if (shown == CALIBRATION) {
            // Calibration runs while the page is shown; leaving it ends calibration.
            Effects.disposableEffect(m, new ControlEventHandler(m, (byte) 8), c);
            Widgets.page("Calibration", back, block(new UiContentLambda(m, c.host, back, (byte) 0)), c, 0);
        } else if (shown == DIAGNOSTICS) {
            Widgets.page("Diagnostics", back, block(new DebugPageRenderer(m.getStats(), (byte) 4)), c, 0);
        } else if (shown == NICKNAME) {
            // Seeded once from the stored nickname; typing only changes this local state until the
            // save action reads it.
            MutableValue name = (MutableValue) remember(c, () -> MathUtils.stateOf(m.deviceNickname.getValue()));
            Widgets.page("Nickname", back, block((cc, flags) -> {
                TextFields.outlinedTextField((String) name.getValue(), v -> setValue(name, v), new LambdaDispatcher((byte) 8), null, false, c);
                return new UiContentLambda(m, new FocusManager(c.host), name, (byte) 6).invoke(c, 0);
            }), c, 0);
        } else if (shown == ADDRESS) {
            // Both fields start empty and keep their text while the page stays in composition.
            MutableValue address = (MutableValue) remember(c, () -> MathUtils.stateOf(""));
            MutableValue port = (MutableValue) remember(c, () -> MathUtils.stateOf(""));
            Widgets.page("Address", back, block((cc, flags) -> {
                TextFields.outlinedTextField((String) address.getValue(), v -> setValue(address, v), new LambdaDispatcher((byte) 9), new LambdaDispatcher((byte) 10), false, c);
                TextFields.outlinedTextField((String) port.getValue(), v -> setValue(port, v), new LambdaDispatcher((byte) 11), new LambdaDispatcher((byte) 12), true, c);
                button(c, "Join", () -> {
                    String host = ((String) address.getValue()).trim();
                    String number = ((String) port.getValue()).trim();
                    // Only 1 to 5 digits reach parseInt, so it cannot throw; anything else becomes
                    // 0 and fails the range test, while '70000' parses but exceeds 65535 and
                    // '8080' passes.
                    int portNumber = number.matches("[0-9]{1,5}") ? Integer.parseInt(number) : 0;
                    if (!host.isEmpty() && portNumber >= 1 && portNumber <= 65535) {
                        // Name lookup may block, so it runs on its own thread; ConnectionTask kind
                        // 0 then posts the join or the failure.
                        new Thread(new ConnectionTask((byte) 0, portNumber, host, m), "belvovio-resolve").start();
                        // Returns to MAIN at once, before resolution finishes; invalid input
                        // leaves the page open with its text.
                        page.setValue(MAIN);
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }), c, 0);
        } else {
            // Connecting is checked before hostName because it also carries a host name, which
            // would otherwise select the playing screen.
            ConnectionState state = m.getConnectionState();
            Function0 leave = () -> {
                m.leave();
                return Unit.INSTANCE;
            };
            if (state instanceof Connecting) {
                text(c, "Joining");
                text(c, state.hostName());
                button(c, "Leave", leave);
            } else if (state.hostName() != null) {
                MaterialText.text(state.hostName(), null, TextColors.TEXT, TextUnits.sp(20), FontWeight.SEMI_BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262058);
                // The levels are copied from audioBuffer.samples inside the draw lambda, so they
                // are read at draw time.
                Spacer.spacer(c, ModifierRoot.INSTANCE.height(120.0f).drawBehind(scope -> {
                    List levels = new ArrayList();
                    for (float level : m.audioBuffer.samples) {
                        levels.add(level);
                    }
                    return new BackgroundRingDrawer(levels, true).invoke(scope);
                }));
                button(c, "Leave", leave);
            } else {
                if (state instanceof ConnectionFailed) {
                    text(c, ((ConnectionFailed) state).message);
                }
                // lifecycleFlag adds the Searching line above the rave list.
                if ((Boolean) m.lifecycleFlag.getValue()) {
                    text(c, "Searching");
                }
                for (Object item : peers) {
                    Peer peer = (Peer) item;
                    button(c, peer.name, () -> {
                        m.joinPeer(peer);
                        return Unit.INSTANCE;
                    });
                }
                button(c, "Address", () -> setValue(page, ADDRESS));
            }
            // joinFailed drives the dialog, and dismissing it, Play and Cancel all set it back to
            // false.
            if ((Boolean) m.joinFailed.getValue()) {
                // Headphones came out mid-rave and the rave was left: offer the speaker.
                Dialogs.alertDialog(() -> setValue(m.joinFailed, false), block((cc, flags) -> {
                    button(c, "Play", () -> {
                        m.joinFailed.setValue(false);
                        // lastPeer stays null if no join was seen during this composition; Play
                        // then only closes the dialog.
                        if (lastPeer[0] != null) {
                            m.joinPeer(lastPeer[0]);
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                }), block((cc, flags) -> {
                    button(c, "Cancel", () -> setValue(m.joinFailed, false));
                    return Unit.INSTANCE;
                }), new LambdaDispatcher((byte) 6), new LambdaDispatcher((byte) 7), c);
            }
            button(c, "Calibrate", () -> setValue(page, CALIBRATION));
            button(c, "Nickname", () -> setValue(page, NICKNAME));
            // The diagnostics entry receives a callback that switches the page to DIAGNOSTICS.
            new UiContentLambda(() -> setValue(page, DIAGNOSTICS), m, context).invoke(c, 0);
            MaterialText.text(m.versionName, null, Widgets.HINT_COLOR, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262138);
        }
        // Closes the group opened for the page; the welcome branch closes its own group before
        // returning.
        c.endGroup(false);
        return Unit.INSTANCE;
    }

    /**
     * Lets callbacks set a state and return Unit in one expression.
     */
    static Object setValue(MutableValue state, Object value) {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
