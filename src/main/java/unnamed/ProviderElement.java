/*
 * Creates a ProviderNodeImpl for a ProviderHolder. On update, it sets the node's provider and, if
 * the node is attached, passes it to the host from NodeStackUtils.getNode(node, 2).
 */
package unnamed;

final class ProviderElement extends NodeElement {
   public final ProviderHolder provider;

   public ProviderElement(ProviderHolder provider) {
      this.provider = provider;
   }

   @Override
   public NodeBase create() {
      return new ProviderNodeImpl(this.provider);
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
      } else if (!(other instanceof ProviderElement)) {
         return false;
      } else {
         ProviderElement that = (ProviderElement) other;
         boolean sameProvider;
         // Equality is by identity of the provider, while hashCode uses provider.hashCode. The two
         // agree because identical providers hash alike.
         if (this.provider == that.provider) {
            sameProvider = true;
         } else {
            sameProvider = false;
         }

         return sameProvider;
      }
   }

   @Override
   public int hashCode() {
      return this.provider.hashCode();
   }

   @Override
   public void update(NodeBase node) {
      ProviderNodeImpl providerNode = (ProviderNodeImpl) node;
      providerNode.provider = this.provider;
      // Detached nodes only get the field set. Attached ones also re-register with the host when
      // one exists.
      if (providerNode.node.attached) {
         ProviderHost host = NodeStackUtils.getNode(providerNode, 2).providerHost;
         if (host != null) {
            host.attachProvider(providerNode.provider, true);
         }
      }
   }
}
