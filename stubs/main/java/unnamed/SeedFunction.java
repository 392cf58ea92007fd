package unnamed;

import java.util.Random;

import kotlin.jvm.functions.Function0;

/** Stand-in for androidx's request-code generator: a random int from 0x10000 up. */
public final class SeedFunction implements Function0 {
    static final Random random = new Random();

    public SeedFunction(byte kind) {
    }

    @Override
    public Object invoke() {
        return random.nextInt(Integer.MAX_VALUE - 0x10000 + 1) + 0x10000;
    }
}
