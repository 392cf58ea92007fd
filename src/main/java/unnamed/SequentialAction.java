package unnamed;

public final class SequentialAction implements vz {
    public final byte kind;
    public final vz first;
    public final vz second;

    public SequentialAction(vz first, vz second, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object i(Object obj) {
        byte b = this.kind;
        bc1 unit = bc1.a;
        vz secondAction = this.second;
        vz firstAction = this.first;
        // Both kinds run the first action, then the second, with the same argument and return
        // bc1.a. If the first throws, the second never runs.
        switch (b) {
            case 0:
                firstAction.i(obj);
                secondAction.i(obj);
                return unit;
            default:
                firstAction.i(obj);
                secondAction.i(obj);
                return unit;
        }
    }
}
