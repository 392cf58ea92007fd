/*
 * Creates a Transport from a layout-direction owner, an animatable int position and a velocity.
 */
package unnamed;

public interface TransportFactory extends TransportBase {
  Transport create(LayoutDirectionOwner dirOwner, IntAnimatable pos, long velocity);
}
