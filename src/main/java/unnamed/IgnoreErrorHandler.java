/*
 * A TaskNode whose onChildFailure returns false for every error.
 */
package unnamed;

public final class IgnoreErrorHandler extends TaskNode {
    @Override
    public final boolean onChildFailure(Throwable error) {
        return false;
    }

    public IgnoreErrorHandler(ParentTask parent) {
        super(parent);
    }
}
