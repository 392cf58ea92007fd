/*
 * Holds one Delegate, fixed at construction, in a public field.
 */
package unnamed;

public final class TargetHolder {
    public TargetHolder(Delegate target) {
        super();
        this.target = target;
    }
    public final Delegate target;
}
