package unnamed;

/** What the screens show about the rave: disconnected, connecting, connected or failed. */
public interface ConnectionState {
    /** The rave's name while connecting or connected, else null. */
    String hostName();
}
