package unnamed;

/** Stand-in for Compose's Column measure policy (a vertical node). */
public final class ColumnMeasurePolicy {
}
