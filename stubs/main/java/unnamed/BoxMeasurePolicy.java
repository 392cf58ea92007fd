package unnamed;

/** Stand-in for Compose's Box measure policy (a vertical node). */
public final class BoxMeasurePolicy {
}
