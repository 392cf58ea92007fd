package unnamed;

/** Stand-in for androidx EdgeToEdgeApi30. */
public class EdgeToEdgeApi30 extends EdgeToEdgeBase {
}
