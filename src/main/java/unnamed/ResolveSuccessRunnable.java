/*
 * Turns a resolved address into a one-address Peer and joins it through the normal joinPeer path.
 */
package unnamed;

import java.net.InetAddress;
import java.util.List;

/** Join by address: after ConnectionTask kind 0 resolved the host name, joins it on the controller's thread. */
public final class ResolveSuccessRunnable implements Runnable {
    public final RaveController controller;
    public final String host;
    public final InetAddress address;
    public final int port;

    public ResolveSuccessRunnable(RaveController controller, String host, InetAddress address, int port) {
        this.controller = controller;
        this.host = host;
        this.address = address;
        this.port = port;
    }

    @Override
    public void run() {
        controller.joinPeer(new Peer("link:" + address.getHostAddress() + ":" + port, host, List.of(address), port));
    }
}
