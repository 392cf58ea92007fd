/*
 * Immutable connected state; hostName returns the stored name, and MainContent checks that for
 * null to choose the playing screen.
 */
package unnamed;

/** Connected: the host's HELLO arrived and audio is flowing. */
public final class LinkedState implements ConnectionState {
    public final String name;

    public LinkedState(String name) {
        this.name = name;
    }

    @Override
    public String hostName() {
        return name;
    }

    @Override
    public String toString() {
        return "Connected(" + name + ")";
    }
}
