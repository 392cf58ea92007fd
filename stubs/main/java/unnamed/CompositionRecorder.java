package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Compose runtime's Composer. Groups and nodes form a tree of scopes that holds
 * the remembered slots; nodes are vertical LinearLayouts and leaves are plain Android views, reused
 * by position on the next pass. Every call runs its body: nothing is skipped.
 */
public final class CompositionRecorder {
    /** True between startNode and createNode when no layout can be reused at the cursor. */
    public boolean inserting;
    public long compositeKeyHash;
    public final ComposeHostView host;
    /** Set while a button's content runs: texts go into its label instead of the screen. */
    public StringBuilder label;
    Scope scope;
    Level level;

    /** Remembered slots and child scopes of one group or node. */
    static final class Scope {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Scope> kids = new ArrayList<>();
        Scope up;
        int slot;
        int kid;

        Scope(int key) {
            this.key = key;
        }

        void dispose() {
            for (Object value : slots) {
                if (value instanceof DisposeHandle) {
                    ((DisposeHandle) value).dispose();
                }
            }
            for (Scope kid : kids) {
                kid.dispose();
            }
        }

        void trim() {
            while (kids.size() > kid) {
                kids.remove(kids.size() - 1).dispose();
            }
        }
    }

    /** The layout that emitted views go into, and the position of the next one. */
    static final class Level {
        final ViewGroup group;
        final Level up;
        int index;

        Level(ViewGroup group, Level up) {
            this.group = group;
            this.up = up;
        }
    }

    CompositionRecorder(ComposeHostView host) {
        this.host = host;
    }

    /** One pass over the content into root, keeping the slots in rootScope. */
    void compose(Scope rootScope, ViewGroup root, Function2 content) {
        scope = rootScope;
        scope.slot = 0;
        scope.kid = 0;
        level = new Level(root, null);
        content.invoke(this, 0);
        scope.trim();
        trimViews();
    }

    /**
     * Always true, so no call is ever skipped, unlike Compose, which skips a call whose inputs are
     * unchanged.
     */
    public boolean shouldExecute(int changed, boolean run) {
        return true;
    }

    public void skipToGroupEnd() {
    }

    /**
     * Always true, with nothing stored or compared, unlike Compose, which reports a change only
     * when the value differs from the remembered one.
     */
    public boolean changed(Object value) {
        return true;
    }

    public boolean changed(int value) {
        return true;
    }

    public Object rememberedValue() {
        Scope s = scope;
        if (s.slot == s.slots.size()) {
            s.slots.add(CompositionDefaults.EMPTY);
        }
        return s.slots.get(s.slot++);
    }

    public void updateRememberedValue(Object value) {
        scope.slots.set(scope.slot - 1, value);
    }

    /**
     * Gives null here, unlike Compose, which returns the current composition locals.
     */
    public LocalsMap currentLocals() {
        return null;
    }

    public void startReplaceGroup(int key) {
        Scope parent = scope;
        Scope s = parent.kid < parent.kids.size() ? parent.kids.get(parent.kid) : null;
        if (s == null || s.key != key) {
            s = new Scope(key);
            parent.kids.add(parent.kid, s);
        }
        parent.kid++;
        s.slot = 0;
        s.kid = 0;
        s.up = parent;
        scope = s;
    }

    public void startNode() {
        startReplaceGroup(-1);
        View v = level.index < level.group.getChildCount() ? level.group.getChildAt(level.index) : null;
        inserting = v == null || v.getClass() != LinearLayout.class;
    }

    public void createNode() {
        LinearLayout layout = new LinearLayout(host.getContext());
        level.group.addView(layout, level.index);
        enterNode(layout);
    }

    public void useNode() {
        enterNode((ViewGroup) level.group.getChildAt(level.index));
    }

    private void enterNode(ViewGroup layout) {
        level.index++;
        level = new Level(layout, level);
        ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
    }

    /** Closes a node (true) or a group (false); what the pass did not reach again is dropped. */
    public void endGroup(boolean node) {
        if (node) {
            trimViews();
            level = level.up;
        }
        scope.trim();
        scope = scope.up;
    }

    /** The layout of the node being set up. */
    public ViewGroup currentNode() {
        return level.group;
    }

    /** The view of the given class at the cursor, reused or newly inserted. */
    public View emit(Class<? extends View> type) {
        ViewGroup group = level.group;
        View v = level.index < group.getChildCount() ? group.getChildAt(level.index) : null;
        if (v == null || v.getClass() != type) {
            try {
                v = type.getConstructor(android.content.Context.class).newInstance(host.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            group.addView(v, level.index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        level.index++;
        return v;
    }

    private void trimViews() {
        ViewGroup group = level.group;
        while (group.getChildCount() > level.index) {
            group.removeViewAt(group.getChildCount() - 1);
        }
    }
}
