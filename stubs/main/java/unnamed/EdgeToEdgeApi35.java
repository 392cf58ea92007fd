package unnamed;

/** Stand-in for androidx EdgeToEdgeApi35. */
public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
}
