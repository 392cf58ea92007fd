package unnamed;

/** Stand-in for Compose's Row measure policy (a horizontal node). */
public final class RowMeasurePolicy {
}
