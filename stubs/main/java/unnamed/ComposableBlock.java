package unnamed;

/** Stand-in for Compose's ComposableLambda: a keyed composable body that runs its block. */
public final class ComposableBlock implements zz {
    public final int key;
    public final zz block;

    public ComposableBlock(int key, boolean tracked, zz block) {
        this.key = key;
        this.block = block;
    }

    @Override
    public Object g(Object composer, Object changed) {
        return block.g(composer, changed);
    }
}
