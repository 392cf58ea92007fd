/*
 * Three terminal reasons; DispatchTask logs the value and handles all of them alike.
 */
package unnamed;

/** Why the receive loop ended for good; handed to StreamReceiver.endHandler. */
public enum ConnectionEnd {
    HOST_ENDED, FULL, GAVE_UP
}
