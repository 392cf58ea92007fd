/*
 * Base for text nodes that always reports node type 2. With no completion, it describes itself
 * through DescribeUtils instead of the superclass toString.
 */
package unnamed;

public abstract class BaseTextNode extends TextNodeBase implements Typed {
    public BaseTextNode(Resumable completion) {
        super(completion);
    }

    @Override
    public final int getNodeType() {
        return 2;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            return DescribeUtils.describe(this);
        }
        return super.toString();
    }
}
