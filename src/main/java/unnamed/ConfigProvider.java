/*
 * Context element whose defaults key is ContextKey.DEFAULT unless overridden.
 */
package unnamed;

public interface ConfigProvider extends ContextElement {
    default ContextKey getDefaults() {
        return ContextKey.DEFAULT;
    }
}
