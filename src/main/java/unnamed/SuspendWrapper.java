/*
 * Holds the suspended state of one SuspendingOperation call; p records the value it resumes with,
 * flags label and re-enters owner.execute with this wrapper as continuation.
 */
package unnamed;

public final class SuspendWrapper extends hm {
    public SuspendingOperation pending;
    public Object result;
    public Object input;
    public int label;
    public final SuspendingOperation owner;

    public SuspendWrapper(SuspendingOperation owner, gm completion) {
        super(completion);
        this.owner = owner;
    }

    @Override 
    public final Object p(Object obj) {
        this.input = obj;
        // Marks this call as a resumption of the suspended operation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
