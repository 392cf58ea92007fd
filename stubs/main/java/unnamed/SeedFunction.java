package unnamed;

import java.util.Random;

/** Stand-in for androidx's request-code generator: a random int from 0x10000 up. */
public final class SeedFunction implements kz {
    static final Random random = new Random();

    public SeedFunction(byte kind) {
    }

    @Override
    public Object a() {
        return random.nextInt(Integer.MAX_VALUE - 0x10000 + 1) + 0x10000;
    }
}
