package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SequentialAction implements Function1 {
    public final byte kind;
    public final Function1 first;
    public final Function1 second;

    public SequentialAction(Function1 first, Function1 second, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Function1 secondAction = this.second;
        Function1 firstAction = this.first;
        // Both kinds run the first action, then the second, with the same argument and return
        // Unit.INSTANCE. If the first throws, the second never runs.
        switch (b) {
            case 0:
                firstAction.invoke(obj);
                secondAction.invoke(obj);
                return unit;
            default:
                firstAction.invoke(obj);
                secondAction.invoke(obj);
                return unit;
        }
    }
}
