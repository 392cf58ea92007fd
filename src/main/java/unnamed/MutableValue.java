/*
 * A readable value whose content can also be replaced through setValue.
 */
package unnamed;

public interface MutableValue extends ReadableValue {
    void setValue(Object value);
}
