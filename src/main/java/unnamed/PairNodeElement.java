/*
 * Describes a modifier node that carries two callbacks, startBias and endBias. create() builds a
 * new PairNode from the two callbacks. update() copies them into an existing node, so the node can
 * be reused while the element changes. Equality compares both callbacks by reference, and hashCode
 * stays consistent with that.
 */
package unnamed;

final class PairNodeElement extends NodeElement {
    public final Callback startBias;
    public final Callback endBias;

    public PairNodeElement(Callback startBias, Callback endBias) {
        this.startBias = startBias;
        this.endBias = endBias;
    }

    @Override // NodeElement
    public final ModifierNode create() {
        PairNode node = new PairNode();
        node.startBias = this.startBias;
        node.endBias = this.endBias;
        return node;
    }

    @Override // NodeElement
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairNodeElement)) {
            return false;
        }
        PairNodeElement layoutElement = (PairNodeElement) obj;
        // Equality uses reference identity, so two elements holding distinct but equivalent
        // callbacks are treated as different.
        return this.startBias == layoutElement.startBias && this.endBias == layoutElement.endBias;
    }

    @Override // NodeElement
    public final void update(ModifierNode modifierNode) {
        PairNode node = (PairNode) modifierNode;
        node.startBias = this.startBias;
        node.endBias = this.endBias;
    }

    @Override // NodeElement
    public final int hashCode() {
        Callback start = this.startBias;
        int startHash = start != null ? start.hashCode() : 0;
        Callback end = this.endBias;
        // The start hash is multiplied by 31 and the end hash is added; a null callback counts as
        // 0.
        return end != null ? end.hashCode() + (startHash * 31) : startHash * 31;
    }
}
