/*
 * A Delegate that only keeps the Source passed to its constructor.
 */
package unnamed;

public final class ExDelegate implements Delegate {
    public final Source source;

    public ExDelegate(Source source) {
        this.source = source;
    }
}
