/*
 * Tracks whether a node is pressed, using main-pass pointer events, and pushes a pointer icon into
 * the pointer-icon host read from the node's locals. A press (event type 4) marks the node
 * pressed. If the descendant check leaves its flag set, the node then applies either the icon of
 * the ancestor that AncestorCollector finds or its own. Event type 5, cancelPointerInput and
 * handleDetach all clear the press. They then hand the icon back to a pressed ancestor found by
 * RefVisitor, or clear it. Changes from pointer types 3 and 4 never trigger anything.
 */
package unnamed;

import java.util.List;

public abstract class AbstractPressNode extends NodeBase implements KeyedNode, PointerEventReceiver, qk {
    public boolean pressed;
    public BoundsOption indication;
    public PointerIconValue pressTarget;

    public AbstractPressNode(PointerIconValue pressTarget, BoundsOption indication) {
        this.indication = indication;
        this.pressTarget = pressTarget;
    }

    /**
     * Prefers the found ancestor's pressTarget, falling back to this node's own. The fallback is
     * used when no ancestor was found or when the ancestor's target is null, so the result is null
     * only when both are null.
     */
    public final void dispatchToParent() {
        final NodeRef nodeRef = new NodeRef();
        SharedHelpers.forEachAncestor(this, new AncestorCollector(nodeRef));
        AbstractPressNode abstractPressNode = (AbstractPressNode) nodeRef.value;
        PointerIconValue target = this.pressTarget;
        if (abstractPressNode != null && (target = abstractPressNode.pressTarget) == null) {
            target = this.pressTarget;
        }
        setNodeTarget(target);
    }

    public void setNodeTarget(PointerIconSpec target) {
        // The icon is written only when a host is present, and the host must be an
        // AndroidPointerIconHost for the cast to succeed.
        PointerIconHost host = (PointerIconHost) NodeLocals.readLocal(this, LayoutKeys.pointerIcons);
        if (host != null) {
            ((AndroidPointerIconHost) host).icon = target;
        }
    }

    public final void finishPress() {
        FlagRef flag = new FlagRef();
        // The flag starts true, so the icon is dispatched unless DescendantCheck clears the flag
        // while walking the descendants.
        flag.value = true;
        SharedHelpers.forEachDescendant(this, new DescendantCheck(flag));
        if (flag.value) {
            dispatchToParent();
        }
    }

    public boolean isActionAllowed(int pointerType) {
        // Pointer types 3 and 4 are rejected and every other type is accepted; the method is not
        // final, so subclasses may change this.
        return (pointerType == 3 || pointerType == 4) ? false : true;
    }

    public final void cancelPress() {
        // Only a pressed node does anything, so repeated cancels are harmless. The press flag is
        // cleared even when detached, but the icon is only touched while attached.
        if (this.pressed) {
            this.pressed = false;
            if (this.attached) {
                final NodeRef nodeRef = new NodeRef();
                SharedHelpers.forEachAncestor(this, new RefVisitor(nodeRef, (byte) 2));
                AbstractPressNode abstractPressNode = (AbstractPressNode) nodeRef.value;
                // When a pressed ancestor is found it reapplies its own icon choice; otherwise the
                // icon is reset to null.
                if (abstractPressNode != null) {
                    abstractPressNode.dispatchToParent();
                } else {
                    setNodeTarget(null);
                }
            }
        }
    }

    @Override
    public final void handlePointerEvent(PointerEventBatch event, EventPass pass, long bounds) {
        // Only the Main pass is handled. The first change with an allowed pointer type decides,
        // and the method returns right after it, so each event acts at most once and only through
        // event.type.
        if (pass == EventPass.Main) {
            List changes = event.changes;
            int size = changes.size();
            for (int i = 0; i < size; i++) {
                if (isActionAllowed(((PointerChangeRecord) changes.get(i)).pointerType)) {
                    int type = event.type;
                    if (type == 4) {
                        this.pressed = true;
                        finishPress();
                        return;
                    } else if (type == 5) {
                        cancelPress();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void cancelPointerInput() {
        cancelPress();
    }

    @Override
    public final void handleDetach() {
        cancelPress();
    }

    @Override
    public final long touchExpansion() {
        // With an indication set, the expansion is built from four values, 10, 40, 10 and 40, each
        // converted through the layout node's density. Without an indication there is no
        // expansion.
        if (this.indication != null) {
            vp density = NodeStackUtils.layoutNodeOf(this).density;
            int i = ConstraintDefaults.none;
            return rv.C(density.Q(10.0f), density.Q(40.0f), density.Q(10.0f), density.Q(40.0f));
        }
        return ConstraintDefaults.zeroConstraints;
    }
}
