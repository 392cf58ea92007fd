/*
 * Creates a MinSizeNode for a SizeSpec. On update, it recomputes the minimum size against the
 * layout node's coordinator, stores it on the node with the provided MinSize measure, applies it
 * to the node's MinSizeState and invalidates the node. Equality and hashCode both depend only on
 * the spec.
 */
package unnamed;

final class MinSizeElement extends NodeElement {
   public final SizeSpec state;

   public MinSizeElement(SizeSpec state) {
      this.state = state;
   }

   @Override
   public NodeBase create() {
      return new MinSizeNode(this.state);
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else {
         same = false;
      }

      if (same) {
         return true;
      } else if (!(other instanceof MinSizeElement)) {
         return false;
      } else {
         MinSizeElement that = (MinSizeElement) other;
         // Two elements with equal specs compare equal, which matches hashCode using state alone.
         return Comparisons.equal(this.state, that.state);
      }
   }

   @Override
   public int hashCode() {
      return this.state.hashCode();
   }

   @Override
   public void update(NodeBase node) {
      MinSizeNode minSizeNode = (MinSizeNode) node;
      LayoutCoordinatorsBase coordinator = NodeStackUtils.getLayoutNode(minSizeNode).coordinator;
      // The minimum depends on the coordinator, so it is recomputed on each update instead of
      // being cached in the element.
      SizeSpec minSize = SizeSpecUtils.calculateMinSize(this.state, coordinator);
      minSizeNode.setMinSize(minSize, (SizeMeasure) LayoutNodeUtils.getProvided(minSizeNode, LayoutKeys.MinSize));
      MinSizeState sizeState = minSizeNode.state;
      // setMinSize has already run by this point. A node without a MinSizeState logs a warning and
      // then fails with an illegal-state error, and in that case is not invalidated.
      if (sizeState != null) {
         MinSizeState.applyMeasure(sizeState, null, null, minSize, 23);
         // Invalidates only after the measure is applied, so the node is redone with the new
         // minimum.
         LayoutSupport.invalidateNode(minSizeNode);
      } else {
         LogUtils.warn("Min size state is not set.");
         Preconditions.throwIllegalState();
      }
   }
}
