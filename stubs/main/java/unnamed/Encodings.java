package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the Kotlin runtime's Charsets: the default charset is UTF-8. */
public final class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
