package unnamed;

/** Stand-in for the Compose runtime's State: a value that can be read. */
public interface ReadableValue {
    Object getValue();
}
