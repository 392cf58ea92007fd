/*
 * Kind 0 reloads a PressableNode's indication factory from the node locals and rebuilds the
 * indication node if needed, returning Unit. Every other kind calls handleAction and returns TRUE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickableIndicationAction implements Function0 {
    public final byte kind;
    public final PressableNode node;

    public ClickableIndicationAction(PressableNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        PressableNode pressableNode = this.node;
        switch (b) {
            case 0:
                IndicationNodeProvider provider = (IndicationNodeProvider) NodeLocals.readLocal(pressableNode, IndicationLocals.indication);
                // A null provider goes to ArgumentChecks.fail with the migration message.
                if (provider == null) {
                    ArgumentChecks.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + provider);
                }
                IndicationNodeProvider previous = pressableNode.indicationFactory;
                pressableNode.indicationFactory = provider;
                // Only a switch from one factory to a different one drops the old indication node.
                // The first assignment, where the previous factory is null, just stores the new
                // one.
                if (previous != null && !Comparisons.equal(provider, previous)) {
                    AttachedNode indicationNode = pressableNode.indicationNode;
                    // With no existing node and lazyIndication set, nothing is rebuilt now.
                    // Otherwise the old node is detached as a delegate and the indication is
                    // refreshed.
                    if (indicationNode != null || !pressableNode.lazyIndication) {
                        if (indicationNode != null) {
                            pressableNode.removeDelegate(indicationNode);
                        }
                        pressableNode.indicationNode = null;
                        pressableNode.refreshIndication();
                    }
                }
                return Unit.INSTANCE;
            default:
                pressableNode.handleAction();
                return Boolean.TRUE;
        }
    }
}
