/*
 * Output route kinds with explicit wire codes 0 to 4, independent of declaration order.
 */
package unnamed;

/** Output kind sent in CLIENT_STAT flag bits 4-6; code = the wire value. */
public enum RouteKind {
    UNKNOWN(0), AIR_PLAY(1), BLUETOOTH(2), SPEAKER(3), WIRED(4);

    /**
     * Values 0 to 4 fit the three flag bits.
     */
    public final int code;

    RouteKind(int code) {
        this.code = code;
    }
}
