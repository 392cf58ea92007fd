package unnamed;

/** A message type that the decoder's switch does not cover; cannot happen. */
public final class UnknownTypeException extends RuntimeException {
}
