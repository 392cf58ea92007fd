package unnamed;

import java.util.Objects;

/**
 * Stand-in for the Compose runtime's MutableState (mutableStateOf): a value that, when it
 * changes, asks the Recomposer to rebuild the screens. Safe from any thread.
 */
public final class MutableState implements MutableValue {
    private volatile Object value;

    public MutableState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            Recomposer.schedule();
        }
    }
}
