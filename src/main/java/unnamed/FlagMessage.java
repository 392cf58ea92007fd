/*
 * Immutable message carrying a single boolean.
 */
package unnamed;

/** FLAG: one on/off bit; nothing sends or handles it. */
public final class FlagMessage implements Message {
    public final boolean enabled;

    public FlagMessage(boolean enabled) {
        this.enabled = enabled;
    }
}
