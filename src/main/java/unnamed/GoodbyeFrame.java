/*
 * Stateless BYE message whose private constructor keeps the shared INSTANCE as its only value.
 */
package unnamed;

/** BYE (host to app): the host ends the session. */
public final class GoodbyeFrame implements Message {
    public static final GoodbyeFrame INSTANCE = new GoodbyeFrame();

    private GoodbyeFrame() {
    }
}
