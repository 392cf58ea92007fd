/*
 * Bridges an editor's text state to the Android InputMethodManager. Keyboard and session requests
 * are turned into TextInputCommand entries in commandQueue, and sendCommand hands them to the
 * executor through a single pending job. updateState pushes new values to the weakly held
 * ImeConnection listeners. Depending on what changed, it then does one of three things: it only
 * updates the selection, it restarts input, or it refreshes active connections. Layout data for
 * cursor anchors is stored in a CursorAnchorTracker under that tracker's lock. updateState clears
 * that data, and updateTextLayout fills it in again.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TextInputServiceAdapter implements TextInputHandler {
    public final LazyValue imeManagerLazy;
    public final View view;
    public final ImeController imeHelper;
    public final CursorAnchorTracker stateUpdater;
    public final CommandExecutor platformCallback;
    /**
     * Holds WeakReference entries to ImeConnection objects; cleared references are skipped
     * wherever the list is walked.
     */
    public final ArrayList listeners;
    public Callback inputSession;
    public Rect cursorRect;
    public Callback stopSession;
    public EditorValue value;
    public ImeSettings imeAction;
    public boolean started;
    public final CommandVector commandQueue;
    public TaggedRunnable pendingJob;

    public TextInputServiceAdapter(View view, LayoutBoundsView layoutBoundsView, CommandExecutor executor) {
        ImeController controller = new ImeController();
        controller.view = view;
        controller.imeManager = RuntimeHelpers.lazyOf(new ParentSequence(controller, (byte) 10));
        controller.viewHelper = new ViewWrapper(view);
        this.view = view;
        this.imeHelper = controller;
        this.platformCallback = executor;
        this.inputSession = new InitialCallback((byte) 0);
        this.stopSession = new InitialCallback((byte) 1);
        this.value = new EditorValue("", TextSpan.ZERO, 4);
        this.imeAction = ImeSettings.DEFAULT;
        this.listeners = new ArrayList();
        this.imeManagerLazy = RuntimeHelpers.lazyOf(new ParentSequence(this, (byte) 28));
        this.stateUpdater = new CursorAnchorTracker(layoutBoundsView, controller);
        // The command queue starts with a backing array of 16 slots.
        this.commandQueue = new CommandVector(new TextInputCommand[16]);
    }

    @Override // TextInputHandler
    public final void startInput() {
        sendCommand(TextInputCommand.StartInput);
    }

    @Override // TextInputHandler
    public final void updateState(EditorValue oldValue, EditorValue newValue) {
        // True when either the selection range or the composition differs from the previously
        // stored value.
        boolean selectionChanged = (TextSpan.sameRange(this.value.selection, newValue.selection) && ComparisonUtils.areEqual(this.value.composition, newValue.composition)) ? false : true;
        this.value = newValue;
        int size = this.listeners.size();
        for (int index = 0; index < size; index++) {
            ImeConnection connection = (ImeConnection) ((WeakReference) this.listeners.get(index)).get();
            if (connection != null) {
                connection.value = newValue;
            }
        }
        CursorAnchorTracker tracker = this.stateUpdater;
        // The stored layout data is cleared under the tracker's lock, because it describes the old
        // value; updateTextLayout later fills it in again.
        synchronized (tracker.lock) {
            tracker.value = null;
            tracker.offsetMapping = null;
            tracker.layoutResult = null;
            tracker.transform = DefaultTransforms.NONE;
            tracker.innerBounds = null;
            tracker.decorationBounds = null;
        }
        // When old and new values are equal, the IME hears only about a selection or composition
        // change, and nothing happens if neither changed.
        if (ComparisonUtils.areEqual(oldValue, newValue)) {
            if (selectionChanged) {
                ImeController controller = this.imeHelper;
                int selectionMin = TextSpan.min(newValue.selection);
                int selectionMax = TextSpan.max(newValue.selection);
                TextSpan composition = this.value.composition;
                // An absent composition is reported to the IME as -1 for both ends.
                int compositionMin = composition != null ? TextSpan.min(composition.packed) : -1;
                TextSpan composition2 = this.value.composition;
                int compositionMax = composition2 != null ? TextSpan.max(composition2.packed) : -1;
                ((InputMethodManager) ((LazyValue) controller.imeManager).getValue()).updateSelection((View) controller.view, selectionMin, selectionMax, compositionMin, compositionMax);
                return;
            }
            return;
        }
        // text changed, or composition changed under an unchanged selection
        if (oldValue != null && (!ComparisonUtils.areEqual(oldValue.annotatedText.text, newValue.annotatedText.text) || TextSpan.sameRange(oldValue.selection, newValue.selection) && !ComparisonUtils.areEqual(oldValue.composition, newValue.composition))) {
            ImeController controller = this.imeHelper;
            ((InputMethodManager) ((LazyValue) controller.imeManager).getValue()).restartInput((View) controller.view);
            return;
        }
        // Otherwise each live, active connection gets the new value and a selection update, plus
        // extracted text when that connection monitors extraction.
        int listenerCount = this.listeners.size();
        for (int index = 0; index < listenerCount; index++) {
            ImeConnection connection = (ImeConnection) ((WeakReference) this.listeners.get(index)).get();
            if (connection != null) {
                EditorValue current = this.value;
                ImeController controller = this.imeHelper;
                if (connection.active) {
                    connection.value = current;
                    if (connection.extractMonitoring) {
                        int token = connection.extractToken;
                        ExtractedText extractedText = TextCodec.toExtractedText(current);
                        ((InputMethodManager) ((LazyValue) controller.imeManager).getValue()).updateExtractedText((View) controller.view, token, extractedText);
                    }
                    long selection = current.selection;
                    int selectionMin = TextSpan.min(selection);
                    int selectionMax = TextSpan.max(selection);
                    TextSpan composition = current.composition;
                    int compositionMin = composition != null ? TextSpan.min(composition.packed) : -1;
                    TextSpan composition2 = current.composition;
                    int compositionMax = composition2 != null ? TextSpan.max(composition2.packed) : -1;
                    ((InputMethodManager) ((LazyValue) controller.imeManager).getValue()).updateSelection((View) controller.view, selectionMin, selectionMax, compositionMin, compositionMax);
                }
            }
        }
    }

    @Override // TextInputHandler
    public final void showKeyboard() {
        sendCommand(TextInputCommand.ShowKeyboard);
    }

    @Override // TextInputHandler
    public final void updateTextLayout(EditorValue editorValue, OffsetMap offsetMapping, TextLayoutData layoutResult, MatrixTransform transform, Bounds innerBounds, Bounds decorationBounds) {
        CursorAnchorTracker tracker = this.stateUpdater;
        synchronized (tracker.lock) {
            tracker.value = editorValue;
            tracker.offsetMapping = offsetMapping;
            tracker.layoutResult = layoutResult;
            tracker.transform = transform;
            tracker.innerBounds = innerBounds;
            tracker.decorationBounds = decorationBounds;
            // The update is sent right away only while monitoring is on or an immediate update has
            // been requested.
            if (tracker.monitoring || tracker.immediateRequested) {
                tracker.sendUpdate();
            }
        }
    }

    @Override // TextInputHandler
    public final void hideKeyboard() {
        sendCommand(TextInputCommand.HideKeyboard);
    }

    @Override // TextInputHandler
    public final void stopInput() {
        // Clearing started and swapping in placeholder callbacks means edit commands and IME
        // actions no longer reach the previous session's handlers.
        this.started = false;
        this.inputSession = new TaggedLambda((byte) 28);
        this.stopSession = new TaggedLambda((byte) 29);
        this.cursorRect = null;
        sendCommand(TextInputCommand.StopInput);
    }

    @Override // TextInputHandler
    public final void notifyFocusedRect(Bounds bounds) {
        // The bounds are rounded to whole pixels; for example, a left of 10.6 becomes 11.
        this.cursorRect = new Rect(MathUtils.roundToInt(bounds.left), MathUtils.roundToInt(bounds.top), MathUtils.roundToInt(bounds.right), MathUtils.roundToInt(bounds.bottom));
        // The view is asked to bring the rectangle on screen only while no IME connection is
        // registered; a copy is passed so cursorRect itself is not handed out.
        if (this.listeners.isEmpty()) {
            Rect rect = this.cursorRect;
            if (rect != null) {
                Rect rect2 = new Rect(rect);
                View view = this.view;
                view.requestRectangleOnScreen(rect2);
            }
        }
    }

    @Override // TextInputHandler
    public final void startInputSession(EditorValue editorValue, ImeSettings settings, EditCommandCallback onEditCommand, ImeActionCallback onImeAction) {
        // The session's value, settings and callbacks are stored before StartInput is queued.
        this.started = true;
        this.value = editorValue;
        this.imeAction = settings;
        this.inputSession = onEditCommand;
        this.stopSession = onImeAction;
        sendCommand(TextInputCommand.StartInput);
    }

    public final void sendCommand(TextInputCommand command) {
        // Every command is queued, but a new job is created and executed only when pendingJob is
        // null; while one is pending, later commands only join the queue.
        this.commandQueue.add(command);
        if (this.pendingJob == null) {
            TaggedRunnable job = new TaggedRunnable(this, (byte) 12);
            this.platformCallback.execute(job);
            this.pendingJob = job;
        }
    }
}
