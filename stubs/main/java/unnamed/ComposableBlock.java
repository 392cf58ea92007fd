package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's ComposableLambda: a composable body (its key unused here) that runs its block. */
public final class ComposableBlock implements Function2 {
    public final Function2 block;

    /**
     * tracked is ignored as well.
     */
    public ComposableBlock(int key, boolean tracked, Function2 block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return block.invoke(composer, changed);
    }
}
