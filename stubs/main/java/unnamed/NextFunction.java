package unnamed;

/** Stand-in for generateSequence's next function: another seed. */
public final class NextFunction implements vz {
    public final SeedFunction seed;

    public NextFunction(SeedFunction seed, byte kind) {
        this.seed = seed;
    }

    @Override
    public Object i(Object previous) {
        return seed.a();
    }
}
