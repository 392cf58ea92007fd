/*
 * Mutable state of one rebaseline watch.
 */
package unnamed;

/**
 * Armed when the display comes on: at the deadline (seconds, nanoTime clock) a pipe adjustment
 * still left is dropped and playout realigned. null deadline = idle.
 */
public final class RebaselineWatch {
    public Double deadline;
    /**
     * Pipe adjustment in ms when the watch was armed, the base for any deepened amount.
     */
    public double startPipeMs;
}
