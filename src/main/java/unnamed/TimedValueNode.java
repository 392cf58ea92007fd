/*
 * x21 node that carries a timestamp and a mutable value. a copies the value over from another
 * node, and b makes a new node at a given time with the same value.
 */
package unnamed;

public final class TimedValueNode extends x21 {
    public Object value;
    public TimedValueNode(long timeMillis, Object value) {
        super(timeMillis);
        this.value = value;
    }
    @Override
    public final void a(x21 value) {
        // getClass throws on a null argument, and the cast throws unless the argument is a
        // TimedValueNode.
        value.getClass();
        this.value = ((TimedValueNode)value).value;
    }
    @Override
    public final x21 b(long timeMillis) {
        // Only the value reference is shared with the new node; the time comes from the argument.
        return new TimedValueNode(timeMillis, this.value);
    }
}
