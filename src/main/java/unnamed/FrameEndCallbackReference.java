/*
 * Wraps a scheduler and stands for its scheduleFrameEndCallback method. a() builds a descriptor
 * naming that method and its JVM signature, and equals and hashCode work on those descriptors.
 */
package unnamed;

/** Function reference to the scheduler's scheduleFrameEndCallback, usable where an aa0 is expected. */
public final class FrameEndCallbackReference implements aa0, i00 {
    public final kk scheduler;

    public FrameEndCallbackReference(
        final kk scheduler
    ) {
        this.scheduler = scheduler;
    }

    @Override
    public final h00 a() {
        return new k00(1, scheduler, kk.class, "scheduleFrameEndCallback",
            "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;",
            0);
    }

    @Override
    public final boolean equals(final Object o) {
        // The other object must implement both interfaces; after that, the two descriptors decide
        // equality.
        if (o instanceof aa0 && o instanceof i00) {
            return a().equals(((i00) o).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
