/*
 * Function2 whose invoke body is chosen by kind. Kind 0 draws the calibration screen: port title
 * and subtitle, flash indicator, offset slider, step buttons, and save, reset and close buttons.
 * Kind 1 draws two clickable link texts, kind 6 draws one save text button, and kind 8 hands off
 * to Widgets.page. The constructors fill subject, context and callback, and the kind-specific ones
 * fix the kind. invoke casts those fields to the types its branch needs, treats its first argument
 * as the CompositionRecorder and its second as Integer change flags, and caches click handlers in
 * remembered slots. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda bodies; kind selects which body g runs.
public final class UiContentLambda implements Function2 {
    public final byte kind;
    public final Object subject;
    public final Object context;
    public final Object callback;
    /**
     * General form: the caller supplies the kind, and must pass field types that match what that
     * kind's branch casts them to.
     */
    public UiContentLambda(Object subject, Object context, Object callback, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
        this.callback = callback;
    }
    /**
     * Fixes kind 8, whose branch reads subject as the page text, callback as the Function0 and
     * context as the ComposableBlock. changed is ignored.
     */
    public UiContentLambda(String subject, Function0 callback, ComposableBlock context, int changed) {
        this.kind = 8;
        this.subject = subject;
        this.callback = callback;
        this.context = context;
    }
    /**
     * Same as the general constructor except that callback is typed ComposableBlock. changed is dropped.
     */
    public UiContentLambda(Object subject, Object context, ComposableBlock callback, int changed, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
        this.callback = callback;
    }
    /**
     * Fixes kind 1, whose branch casts callback to Function0, subject to RaveController and
     * context to Context.
     */
    public UiContentLambda(Function0 callback, RaveController subject, Context context) {
        this.kind = 1;
        this.callback = callback;
        this.subject = subject;
        this.context = context;
    }
    /**
     * The parameter named context is the composer, and the one named callback carries the Integer
     * flags. The fields this.context and this.callback are read separately into context2 and
     * callback2.
     */
    @Override
    public final Object invoke(Object context, Object callback) {
        byte kind = this.kind;
        // A slot read through rememberedValue() that still holds this value has never been filled. Every cached
        // lambda below is built at least once because of this test.
        Object empty = CompositionDefaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object callback2 = this.callback;
        Object context2 = this.context;
        Object subject = this.subject;
        // Only kinds 0, 1, 6 and 8 have bodies. Any other kind returns Unit without touching the
        // composer.
        switch (kind) {
            case 0:
                final Function2 modifierSetter = NodeSetters.setModifier;
                final Function2 applier = NodeSetters.setKeyHash;
                final Function2 localsSetter = NodeSetters.setLocals;
                final Function2 policySetter = NodeSetters.setMeasurePolicy;
                // For kind 0, subject must be a RaveController, context a View and callback a
                // Function0; otherwise these casts throw ClassCastException.
                final RaveController controller = (RaveController) subject;
                final View view = (View) context2;
                final Function0 action = (Function0) callback2;
                final CompositionRecorder composer = (CompositionRecorder) context;
                final int flags = ((Integer) callback).intValue();
                final VerticalAlignment rowAlign = Alignments.CENTER_VERTICALLY;
                // Bit 0 and a check that the low two bits are not 2 go to shouldExecute. Flags of 2 give false
                // for the second argument. When it returns false, skipToGroupEnd() runs and nothing in this body
                // is emitted.
                if (!composer.shouldExecute(flags & 0x1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    final UiModifier root = ModifierRoot.INSTANCE;
                    final HorizontalAlignment columnAlign = Alignments.CENTER_HORIZONTALLY;
                    // The outer column spaces its children 6.0 apart and centers them
                    // horizontally; it holds only the title and the subtitle.
                    final ColumnMeasurePolicy policy = Columns.measurePolicy(new SpacedArrangement(6.0f, true, new SpacedAlignment((byte) 1)), columnAlign, composer, 54);
                    // Long.hashCode folds the 64-bit compositeKeyHash into an int by XOR-ing its
                    // upper and lower halves.
                    final int hashCode = Long.hashCode(composer.compositeKeyHash);
                    final LocalsMap locals = composer.currentLocals();
                    final UiModifier materialized = ComparisonUtils.materializeModifier(composer, root);
                    ComposeUiNode.CONSTRUCTOR.getClass();
                    // Each node here is opened the same way: startNode, then createNode when inserting or useNode
                    // otherwise, then the policy, locals, hash and modifier setters with applyPending between
                    // them. Each node is closed by a matching endGroup(true).
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeHelpers.setProperty(policySetter, composer, policy);
                    RuntimeHelpers.setProperty(localsSetter, composer, locals);
                    RuntimeHelpers.setProperty(applier, composer, hashCode);
                    RuntimeHelpers.applyPending(composer);
                    RuntimeHelpers.setProperty(modifierSetter, composer, materialized);
                    // The title is the stats' portName, shown at 20 sp in semi-bold with TEXT
                    // color.
                    final String title = controller.getStats().portName;
                    final long textColor = TextColors.TEXT;
                    MaterialText.text(title, null, textColor, TextUnits.sp(20), FontWeight.SEMI_BOLD, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, null, composer, 1597824, 261034);
                    // portKind must not be null because equals is called on it. For "spk" the connect
                    // prompt is shown. Known ids map to a label, and any other id is shown as it
                    // is.
                    String subtitle = "Connect the headphones you want to calibrate";
                    if (!controller.getStats().portKind.equals("spk")) {
                        subtitle = controller.getStats().portKind;
                        // Worked cases: "cast" becomes "Casting", "wired" becomes "Wired", and an
                        // id such as "usb" is left as "usb".
                        switch (subtitle) {
                            case "bt": {
                                subtitle = "Bluetooth";
                                break;
                            }
                            case "spk": {
                                subtitle = "Built-in speaker";
                                break;
                            }
                            case "cast": {
                                subtitle = "Casting";
                                break;
                            }
                            case "none": {
                                subtitle = "No output";
                                break;
                            }
                            case "wired": {
                                subtitle = "Wired";
                                break;
                            }
                        }
                    }
                    final long hintColor = Widgets.HINT_COLOR;
                    MaterialText.text(subtitle, null, hintColor, TextUnits.sp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 262122);
                    // Closes the column, so the box and everything after it are emitted beside the
                    // column rather than inside it.
                    composer.endGroup(true);
                    final BoxMeasurePolicy boxPolicy = Boxes.measurePolicy(Alignments.CENTER, false);
                    final int hashCode2 = Long.hashCode(composer.compositeKeyHash);
                    final LocalsMap locals2 = composer.currentLocals();
                    final UiModifier materialized2 = ComparisonUtils.materializeModifier(composer, root);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeHelpers.setProperty(policySetter, composer, boxPolicy);
                    RuntimeHelpers.setProperty(localsSetter, composer, locals2);
                    RuntimeHelpers.setProperty(applier, composer, hashCode2);
                    RuntimeHelpers.applyPending(composer);
                    RuntimeHelpers.setProperty(modifierSetter, composer, materialized2);
                    // With no active peer the indicator gets null. Otherwise it gets that peer's
                    // nextClickNanos, boxed as a Long.
                    final CalibrationRunner reading = controller.getActivePeer();
                    Widgets.flashIndicator(reading != null ? Long.valueOf(reading.nextClickNanos) : null, composer, 0);
                    composer.endGroup(true);
                    MaterialText.text("Adjust until the click lands exactly on the flash.", root, textColor, 0L, null, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, null, composer, 438, 261112);
                    // The slider shows the controller's current offset within
                    // RaveController.calibrationRange. Its change handler and reset handler are
                    // both cached.
                    final int offset = controller.getCalibrationOffset();
                    final IntRange bounds = RaveController.calibrationRange;
                    // A cached lambda is rebuilt only when changed reports a change in one of the listed
                    // inputs. Every value a lambda captures must appear in its check; here that is
                    // the controller and the view.
                    final boolean b = composer.changed(controller) | composer.changed(view);
                    Object onChange = composer.rememberedValue();
                    if (b || onChange == empty) {
                        // Mode 16 of CalibrationSliderChange receives both the controller and the
                        // view, matching the two inputs checked above.
                        onChange = new CalibrationSliderChange(controller, view, (byte) 16);
                        composer.updateRememberedValue(onChange);
                    }
                    final Function1 onChangeFn = (Function1) onChange;
                    // The reset handler captures only the controller, so the controller alone is
                    // its change key.
                    final boolean b2 = composer.changed(controller);
                    Object onReset = composer.rememberedValue();
                    if (b2 || onReset == empty) {
                        onReset = new CalibrationOffsetAction(controller, (byte) 3);
                        composer.updateRememberedValue(onReset);
                    }
                    Widgets.offsetSlider(offset, bounds, onChangeFn, (Function0) onReset, composer, 0);
                    // This first row uses Arrangement.START and holds only the "Earlier" and
                    // "Later" labels, both at 12 sp in the hint color.
                    final RowMeasurePolicy rowPolicy = Rows.measurePolicy(Arrangement.START, rowAlign, composer, 0);
                    final int hashCode3 = Long.hashCode(composer.compositeKeyHash);
                    final LocalsMap locals3 = composer.currentLocals();
                    final UiModifier materialized3 = ComparisonUtils.materializeModifier(composer, root);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeHelpers.setProperty(policySetter, composer, rowPolicy);
                    RuntimeHelpers.setProperty(localsSetter, composer, locals3);
                    RuntimeHelpers.setProperty(applier, composer, hashCode3);
                    RuntimeHelpers.applyPending(composer);
                    RuntimeHelpers.setProperty(modifierSetter, composer, materialized3);
                    final long labelSize = TextUnits.sp(12);
                    // Only "Earlier" gets Weights.one() as its modifier; "Later" gets none.
                    MaterialText.text("Earlier", Weights.one(), hintColor, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262120);
                    MaterialText.text("Later", null, hintColor, TextUnits.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
                    composer.endGroup(true);
                    // The second row spaces items 12.0 apart and holds the backward buttons, a
                    // weighted spacer and the forward buttons.
                    final RowMeasurePolicy rowPolicy2 = Rows.measurePolicy(new SpacedArrangement(12.0f, true, new SpacedAlignment((byte) 1)), rowAlign, composer, 6);
                    final int hashCode4 = Long.hashCode(composer.compositeKeyHash);
                    final LocalsMap locals4 = composer.currentLocals();
                    final UiModifier materialized4 = ComparisonUtils.materializeModifier(composer, root);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeHelpers.setProperty(policySetter, composer, rowPolicy2);
                    RuntimeHelpers.setProperty(localsSetter, composer, locals4);
                    RuntimeHelpers.setProperty(applier, composer, hashCode4);
                    RuntimeHelpers.applyPending(composer);
                    RuntimeHelpers.setProperty(modifierSetter, composer, materialized4);
                    // The group key and endGroup(false) bracket the backward step buttons as their own group.
                    // The forward loop uses a different key.
                    composer.startReplaceGroup(-1263045427);
                    // Steps of -10 and -1 are built with CalibrationStepAction mode 1. The forward steps of 1 and 10
                    // use mode 0. Labels are kept as escapes.
                    final IntPair[] backward = { new IntPair(-10, "\u00ab"), new IntPair(-1, "\u2039") };
                    // Each pair gives a step and a label. For example, the first pair builds
                    // CalibrationStepAction(controller, -10, 1) once and reuses it until the
                    // controller or the step changes.
                    for (final IntPair element : (List<IntPair>) CollectionUtils.listOf(backward)) {
                        final int step = ((Number) element.first).intValue();
                        final String label = (String) element.second;
                        final boolean b3 = composer.changed(controller) | composer.changed(step);
                        Object onStep = composer.rememberedValue();
                        if (b3 || onStep == empty) {
                            onStep = new CalibrationStepAction(controller, step, (byte) 1);
                            composer.updateRememberedValue(onStep);
                        }
                        // The label content comes from a ButtonLabel of kind 0 wrapped by
                        // composableLambda under key 1146810759.
                        Buttons.filledTonalButton((Function0) onStep, null, false, null, null, null, null, CollectionUtils.composableLambda(1146810759, new ButtonLabel(label, (byte) 0), composer),
                                composer, 805306368, 510);
                    }
                    // Closes only the backward replace group opened with key -1263045427.
                    composer.endGroup(false);
                    // The weighted spacer sits between the two button groups.
                    Spacer.spacer(composer, Weights.one());
                    composer.startReplaceGroup(-1263037299);
                    final IntPair[] forward = new IntPair[2];
                    forward[0] = new IntPair(1, "\u203a");
                    forward[1] = new IntPair(10, "\u00bb");
                    // Same as the backward loop, with mode 0 and a ButtonLabel of kind 1 under key
                    // 2101052414.
                    for (final IntPair element2 : (List<IntPair>) CollectionUtils.listOf(forward)) {
                        final int step2 = ((Number) element2.first).intValue();
                        final String label2 = (String) element2.second;
                        final boolean b4 = composer.changed(controller) | composer.changed(step2);
                        Object onStep2 = composer.rememberedValue();
                        if (b4 || onStep2 == empty) {
                            onStep2 = new CalibrationStepAction(controller, step2, (byte) 0);
                            composer.updateRememberedValue(onStep2);
                        }
                        Buttons.filledTonalButton((Function0) onStep2, null, false, null, null, null, null, CollectionUtils.composableLambda(2101052414, new ButtonLabel(label2, (byte) 1), composer),
                                composer, 805306368, 510);
                    }
                    composer.endGroup(false);
                    // This closes the row that holds both step groups. The endGroup(false) just above
                    // closes only the forward group.
                    composer.endGroup(true);
                    // Both the controller and the action are keys because SaveOrShareAction captures both.
                    final boolean b5 = composer.changed(controller) | composer.changed(action);
                    Object primary = composer.rememberedValue();
                    if (b5 || primary == empty) {
                        // Mode 19 of SaveOrShareAction receives the controller and the close
                        // action.
                        primary = new SaveOrShareAction(controller, action, (byte) 19);
                        composer.updateRememberedValue(primary);
                    }
                    final Function0 primaryAction = (Function0) primary;
                    final UiModifier root2 = ModifierRoot.INSTANCE;
                    // The save button uses root2 as its modifier and PRIMARY_CONTAINER as its
                    // container color, and it is labelled CalibrationLabels.SAVE.
                    Buttons.button(primaryAction, root2, false, null, ButtonDefaults.buttonColors(AccentColors.PRIMARY_CONTAINER, composer), null, null, null, CalibrationLabels.SAVE,
                            composer, 805306416, 492);
                    // The third row, spaced 12.0 apart, holds the reset and close buttons, each
                    // weighted by Weights.one().
                    final RowMeasurePolicy rowPolicy3 = Rows.measurePolicy(new SpacedArrangement(12.0f, true, new SpacedAlignment((byte) 1)), rowAlign, composer, 6);
                    final int hashCode5 = Long.hashCode(composer.compositeKeyHash);
                    final LocalsMap locals5 = composer.currentLocals();
                    final UiModifier materialized5 = ComparisonUtils.materializeModifier(composer, root2);
                    ComposeUiNode.CONSTRUCTOR.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode();
                    }
                    else {
                        composer.useNode();
                    }
                    RuntimeHelpers.setProperty(policySetter, composer, rowPolicy3);
                    RuntimeHelpers.setProperty(localsSetter, composer, locals5);
                    RuntimeHelpers.setProperty(applier, composer, hashCode5);
                    RuntimeHelpers.applyPending(composer);
                    RuntimeHelpers.setProperty(modifierSetter, composer, materialized5);
                    final boolean b6 = composer.changed(controller);
                    Object secondary = composer.rememberedValue();
                    if (b6 || secondary == empty) {
                        // The reset button uses CalibrationOffsetAction mode 2, while the slider's
                        // reset handler uses mode 3.
                        secondary = new CalibrationOffsetAction(controller, (byte) 2);
                        composer.updateRememberedValue(secondary);
                    }
                    Buttons.filledTonalButton((Function0) secondary, Weights.one(), false, null, null, null, null, CalibrationLabels.RESET, composer, 805306368, 508);
                    // The last button passes the action directly. The primary button wraps the
                    // same action in SaveOrShareAction with the controller.
                    Buttons.filledTonalButton(action, Weights.one(), false, null, null, null, null, CalibrationLabels.CLOSE, composer, 805306368, 508);
                    // Closes the third row, which ends the kind 0 layout.
                    composer.endGroup(true);
                }
                return unit;
            case 1:
                // For kind 1, callback is the diagnostics action, subject the controller and
                // context an Android Context.
                final Function0 action2 = (Function0) callback2;
                final RaveController controller2 = (RaveController) subject;
                final Context context3 = (Context) context2;
                final CompositionRecorder composer2 = (CompositionRecorder) context;
                final int flags2 = ((Integer) callback).intValue();
                // This uses the same flag gate as kind 0; when the gate fails, only skipToGroupEnd
                // runs.
                if (composer2.shouldExecute(flags2 & 0x1, (flags2 & 0x3) != 0x2)) {
                    final long linkColor = AccentColors.LINK;
                    final UiModifier root3 = ModifierRoot.INSTANCE;
                    // "Show diagnostics" calls action2 directly through Widgets.clickable, so it
                    // needs no cached handler.
                    MaterialText.text("Show diagnostics", Widgets.clickable(ComposeFunctions.padding(root3, 0.0f, 4.0f, 1), action2), linkColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262136);
                    final UiModifier padded = ComposeFunctions.padding(root3, 0.0f, 4.0f, 1);
                    // The share handler captures both the controller and the Context, so both are
                    // its change keys. It is built as SaveOrShareAction mode 20.
                    final boolean changed2 = composer2.changed(controller2) | composer2.changed(context3);
                    Object onShare = composer2.rememberedValue();
                    if (changed2 || onShare == empty) {
                        onShare = new SaveOrShareAction(controller2, context3, (byte) 20);
                        composer2.updateRememberedValue(onShare);
                    }
                    MaterialText.text("Share log", Widgets.clickable(padded, (Function0) onShare), linkColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262136);
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 6:
                // For kind 6, subject is the controller, context a FocusManager and callback a
                // MutableValue.
                final RaveController controller4 = (RaveController) subject;
                final FocusManager holder = (FocusManager) context2;
                final MutableValue tracked2 = (MutableValue) callback2;
                final CompositionRecorder composer7 = (CompositionRecorder) context;
                final int flags6 = ((Integer) callback).intValue();
                if (!composer7.shouldExecute(flags6 & 0x1, (flags6 & 0x3) != 0x2)) {
                    composer7.skipToGroupEnd();
                    return unit;
                }
                // The handler is rebuilt only when the controller or the focus holder changes; it
                // is built as NicknameSaveAction mode 7 over holder, controller and tracked2.
                final boolean changed6 = composer7.changed(controller4) | composer7.changed(holder);
                Object onClick6 = composer7.rememberedValue();
                if (changed6 || onClick6 == empty) {
                    onClick6 = new NicknameSaveAction(holder, controller4, tracked2, (byte) 7);
                    composer7.updateRememberedValue(onClick6);
                }
                // The text button is labelled NicknameLabels.SAVE and emits nothing when the flag
                // gate fails.
                Buttons.textButton((Function0) onClick6, null, false, null, null, null, NicknameLabels.SAVE, composer7, 805306368);
                return unit;
            case 8:
                final String text = (String) subject;
                final Function0 action3 = (Function0) callback2;
                final ComposableBlock content8 = (ComposableBlock) context2;
                final CompositionRecorder composer8 = (CompositionRecorder) context;
                ((Integer) callback).intValue();
                // Widgets.page receives ChangedFlags.update(439) in place of the incoming flags,
                // and kind 8 has no skip gate of its own.
                final int cacheChanged = ChangedFlags.update(439);
                Widgets.page(text, action3, content8, composer8, cacheChanged);
                return unit;
            // Any kind without a case ends here and returns Unit with no other effect.
            default:
                return unit;
        }
    }
}
