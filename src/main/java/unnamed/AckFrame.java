package unnamed;

/** A message of the other version's protocol that ConnectionWorker's receive loop checks for; no decoder makes one. */
public final class AckFrame implements Message {
}
