package unnamed;

/** A decoded wire message (HELLO, AUDIO, PING, PONG, CLIENT_STAT, BYE, FLAG or an unknown type). */
public interface Message {
}
