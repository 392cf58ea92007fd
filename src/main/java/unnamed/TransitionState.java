/*
 * Gathers the mutable state of a transition in one object: MutableStates cells for boolean flags,
 * progress, the current gesture, overscroll mode and two packed sizes, plus three callback
 * holders, an ActionRunner bound to the input controller, and a StateHolder seeded with an empty
 * pair. The constructor fills every final field. The accessors cast what the cells hold, so
 * writers must store the matching types.
 */
package unnamed;

public final class TransitionState {
    public SessionHandle session;
    public NodeHandle node;
    public PairValue pair;
    public ViewportHolder viewport;
    public final DensityHolder density;
    public final InputController controller;
    public final StateHolder stateHolder;
    public final StateCell dragging;
    public final StateCell progress;
    public final StateCell currentGesture;
    public final StateCell overscroll;
    public final StateCell running;
    public final StateCell hovered;
    public final StateCell selected;
    public final StateCell enabled;
    public boolean active;
    public final StateCell attached;
    public final ActionRunner actionRunner;
    public final StateCell locked;
    public final StateCell expanded;
    public ProviderHolder provider;
    public final CallbackHolder primaryCallback;
    public final CallbackHolder flingCallback;
    public final CallbackHolder secondaryCallback;
    public final RenderHandle renderHandle;
    public long storedValue;
    public final StateCell anchorSize;
    public final StateCell contentSize;

    public TransitionState(ViewportHolder viewport, DensityHolder density, InputController controller) {
        this.viewport = viewport;
        this.density = density;
        this.controller = controller;
        StateHolder holder = new StateHolder((byte) 6, false);
        PairValue emptyPair;
        long defaultRange;
        // The holder's value and buffer share one empty pair and one default range. The same range
        // later seeds both size cells.
        FieldValue value = new FieldValue(emptyPair = DefaultPair.EMPTY, defaultRange = PackedValue.DEFAULT, null);
        holder.value = value;
        holder.buffer = new ValueBuffer(emptyPair, value.range);
        stateHolder = holder;
        // One FALSE instance seeds each boolean cell except attached, which starts TRUE, while the
        // plain active field starts true.
        Boolean no = Boolean.FALSE;
        dragging = MutableStates.create(no);
        progress = MutableStates.create(new Progress(0.0F));
        currentGesture = MutableStates.create(null);
        overscroll = MutableStates.create(OverscrollMode.None);
        this.running = MutableStates.create(no);
        hovered = MutableStates.create(no);
        selected = MutableStates.create(no);
        enabled = MutableStates.create(no);
        active = true;
        attached = MutableStates.create(Boolean.TRUE);
        ActionRunner runner = new ActionRunner();
        // The runner gets the same controller as this object.
        runner.controller = controller;
        actionRunner = runner;
        locked = MutableStates.create(no);
        this.expanded = MutableStates.create(no);
        provider = new DefaultProvider((byte) 7);
        // All three callback holders reference this object and differ only by their byte tag.
        primaryCallback = new CallbackHolder(this, (byte) 1);
        this.flingCallback = new CallbackHolder(this, (byte) 2);
        secondaryCallback = new CallbackHolder(this, (byte) 3);
        renderHandle = CollectionUtils.create();
        // storedValue starts as UNSPECIFIED instead of a real packed value.
        storedValue = PackedDefaults.UNSPECIFIED;
        anchorSize = MutableStates.create(new PackedValue(defaultRange));
        contentSize = MutableStates.create(new PackedValue(defaultRange));
    }

    public final OverscrollMode getOverscroll() {
        return (OverscrollMode) overscroll.getValue();
    }

    public final boolean isDragging() {
        // Unboxing throws if the cell ever holds null. It starts as FALSE.
        return (Boolean) dragging.getValue();
    }

    public final NodeHandle getVisibleNode() {
        NodeHandle node = this.node;
        // A stored node that is no longer attached is reported as null.
        if (node != null && node.isAttached()) {
            return node;
        }
        return null;
    }

    public final SwipeGesture getCurrentGesture() {
        return (SwipeGesture) currentGesture.getValue();
    }

    public final void setContentSize(long size) {
        // Each call stores a new PackedValue wrapper around the given long.
        contentSize.setValue(new PackedValue(size));
    }

    public final void setAnchorSize(long size) {
        anchorSize.setValue(new PackedValue(size));
    }
}
