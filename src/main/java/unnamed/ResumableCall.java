/*
 * A suspension frame for DelegateSpec.awaitValue. On resume it records the incoming result and
 * calls awaitValue again, passing itself as the frame.
 */
package unnamed;

public final class ResumableCall extends SuspendFrame {
    public Object value;
    public final DelegateSpec owner;
    public int label;

    public ResumableCall(DelegateSpec owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object continueWith(Object obj) {
        this.value = obj;
        int i = this.label;
        // The sign bit is ORed into label and the lower bits are kept, before the frame is handed
        // back to awaitValue.
        this.label = i | Integer.MIN_VALUE;
        return this.owner.awaitValue(0L, this);
    }
}
