/*
 * Stateless engine state shared through the single INSTANCE, printed as "Idle()".
 */
package unnamed;

public final class IdleState extends EngineState {
    public static final IdleState INSTANCE = new IdleState();
    @Override public final String toString() { return "Idle()"; }
}
