package unnamed;

/** Result of one rebaseline-watch check in HousekeepingTask. */
public interface RebaselineOutcome {
}
