/*
 * Four constants, each naming one way a receive-loop connection ended.
 */
package unnamed;

/** How one connection of the receive loop ended; the order is fixed (ConnectionWorker switches on the ordinal). */
public enum SessionResult {
    HOST_CLOSED, FULL, FAILED, PROTOCOL_ERROR
}
