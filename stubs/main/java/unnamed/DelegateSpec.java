package unnamed;

/** Stand-in for the Compose animation spec JsonBuffer delegates to. */
public interface DelegateSpec {
    VectorValue selectMin(long n, VectorValue a, VectorValue b, VectorValue then);

    VectorValue selectMax(long n, VectorValue a, VectorValue b, VectorValue then);
}
