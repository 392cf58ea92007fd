/*
 * Abstract node of a singly linked chain that carries a timestamp; subclasses define linking, and
 * new nodes default to DefaultNode.
 */
package unnamed;

public abstract class ChainLink
{
    public long timestamp;
    public ChainLink next;

    public ChainLink(long timestamp)
    {
        this.timestamp=timestamp;
    }

    public abstract void linkTo(ChainLink link);

    public ChainLink createNode(long timestamp)
    {
        return new DefaultNode(timestamp);
    }
}
