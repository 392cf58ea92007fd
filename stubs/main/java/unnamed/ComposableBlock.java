package unnamed;

/** Stand-in for Compose's ComposableLambda: a composable body (its key unused here) that runs its block. */
public final class ComposableBlock implements zz {
    public final zz block;

    public ComposableBlock(int key, boolean tracked, zz block) {
        this.block = block;
    }

    @Override
    public Object g(Object composer, Object changed) {
        return block.g(composer, changed);
    }
}
