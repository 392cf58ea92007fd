package unnamed;

/** Stand-in for Compose's connector cache. */
public final class ConnectorCache {
    public static final MutableIntObjectMap CONNECTORS = new MutableIntObjectMap();

    private ConnectorCache() {
    }
}
