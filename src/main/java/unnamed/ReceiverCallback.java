package unnamed;

/** Kind 1: the receiver's AUDIO chunks (pcm, header), handed to the synchronizer on the main thread. */
public final class ReceiverCallback implements zz {
    public final RaveController controller;
    public final byte kind;

    public ReceiverCallback(RaveController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Object g(Object pcm, Object header) {
        controller.handler.post(new DispatchTask(controller, header, pcm, (byte) 4));
        return bc1.a;
    }
}
