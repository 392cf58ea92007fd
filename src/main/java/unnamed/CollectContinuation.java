/*
 * Resumable frame for CollectKt.collect. Resuming stores the incoming value, flags label and calls
 * collect again with this frame, whose fields carry the suspended state.
 */
package unnamed;

public final class CollectContinuation extends BaseContinuation {
    public int label;
    public ValueCollector collector;
    public Object result;
    public CollectScope scope;
    public FlowSource flow;

    public CollectContinuation(Resumable continuation) {
        super(continuation);
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return CollectKt.collect(null, 0L, this);
    }
}
