package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's ComposeView: a FrameLayout whose content is composed into a scrolling
 * vertical LinearLayout, at once and again on every state change.
 */
public final class ComposeHostView extends FrameLayout {
    final LinearLayout root;
    final CompositionRecorder.Scope slots = new CompositionRecorder.Scope(0);
    Function2 content;
    boolean composing;

    public ComposeHostView(Context context) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);
        addView(scroll);
        Recomposer.register(this);
    }

    /**
     * The parent context is ignored.
     */
    public void setParentCompositionContext(Object parent) {
    }

    public void setContent(Function2 content) {
        this.content = content;
        recompose();
    }

    /** Leaving the window (the activity destroyed or recreated) disposes what the composition remembers, once. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        slots.dispose();
        slots.slots.clear();
        slots.kids.clear();
    }

    /** A destroyed activity's content is never composed again. */
    boolean destroyed() {
        return getContext() instanceof Activity && ((Activity) getContext()).isDestroyed();
    }

    void recompose() {
        if (content == null || composing) {
            return;
        }
        composing = true;
        try {
            new CompositionRecorder(this).compose(slots, root, content);
        } finally {
            composing = false;
        }
    }
}
