package unnamed;

/** Stand-in for Compose animation's vectorized animation spec (the members JsonBuffer implements). */
public interface TimedVectorSpec {
    VectorValue selectMin(long n, VectorValue a, VectorValue b, VectorValue then);

    VectorValue selectMax(long n, VectorValue a, VectorValue b, VectorValue then);

    long toMicros(VectorValue a, VectorValue b, VectorValue then);
}
