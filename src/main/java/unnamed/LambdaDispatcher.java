/*
 * Provides small composable callbacks chosen by kind; each takes a CompositionRecorder and an int
 * of flags and returns Unit. Kinds 6 to 12 each emit one fixed MaterialText when the composer says
 * the group should run, and otherwise skip to the group's end. Kinds 2 to 5 and 13 only perform
 * that skip check. Any other kind returns at once without touching its arguments.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher implements Function2 {
    /**
     * Chooses the case in invoke and is fixed at construction.
     */
    public final byte kind;

    public LambdaDispatcher(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 2: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                // shouldExecute receives bit 0 of the flags and whether the low two bits differ
                // from 2: flags 2 give (0, false), 3 give (1, true) and 0 give (0, true). When it
                // answers false, nothing is emitted and the group is skipped.
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    // Apart from the string, every text case passes the same arguments, ending
                    // with the composer, 6 and 262142.
                    MaterialText.text("No headphones connected", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    // Unlike the other text cases, this one passes 0 instead of 6 before the final
                    // argument.
                    MaterialText.text("Everyone else is listening on headphones. Play through your phone's speaker?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    MaterialText.text("Nickname", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    MaterialText.text("Address", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    // Cases 10 and 12 emit a numeric address and a port number rather than a label
                    // word.
                    MaterialText.text("192.168.1.10", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    MaterialText.text("Port", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    MaterialText.text("53500", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                CompositionRecorder composer = (CompositionRecorder)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Any kind outside 2 to 13 ends here and does nothing, not even the composer cast.
            default: {
                return unit;
            }
        }
    }
}
