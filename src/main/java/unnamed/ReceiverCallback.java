/*
 * Bridges AUDIO chunks from the receiver onto the controller's handler thread.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kind 1: the receiver's AUDIO chunks (pcm, header), handed to the synchronizer on the main thread. */
public final class ReceiverCallback implements Function2 {
    public final RaveController controller;
    public final byte kind;

    public ReceiverCallback(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object pcm, Object header) {
        // DispatchTask takes header before pcm, the reverse of this callback's order; posting
        // returns at once, so the receiver is not held while the chunk is handled.
        controller.handler.post(new DispatchTask(controller, header, pcm, (byte) 4));
        return Unit.INSTANCE;
    }
}
