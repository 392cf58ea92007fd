/*
 * Immutable message holding one int, limit, for the rave-is-full case that the receive loop checks
 * for.
 */
package unnamed;

/** The other version's "rave is full" message that ConnectionWorker's receive loop checks for; no decoder makes one. */
public final class FullFrame implements Message {
    public final int limit;

    public FullFrame(int limit) {
        this.limit = limit;
    }
}
