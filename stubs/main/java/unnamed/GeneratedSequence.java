package unnamed;

/** Stand-in for the Kotlin runtime's generateSequence(seed, next). */
public final class GeneratedSequence {
    public final kz seed;
    public final vz next;

    public GeneratedSequence(kz seed, vz next, byte kind) {
        this.seed = seed;
        this.next = next;
    }
}
