package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for generateSequence's next function: another seed. */
public final class NextFunction implements Function1 {
    public final SeedFunction seed;

    public NextFunction(SeedFunction seed, byte kind) {
        this.seed = seed;
    }

    @Override
    public Object invoke(Object previous) {
        return seed.invoke();
    }
}
