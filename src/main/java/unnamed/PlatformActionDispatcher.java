/*
 * Routes a request to an OwnerView based on kind. Kind 0 creates an input session, kind 1 runs an
 * action on the view's handler thread, and kind 2 moves focus. Kinds 3 to 8 and any other kind
 * return one of the owner's services.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlatformActionDispatcher implements Function1 {
    public final byte kind;
    public final OwnerView owner;

    public PlatformActionDispatcher(OwnerView owner, byte b) {
        this.kind = b;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        OwnerView ownerView = this.owner;
        switch (b) {
            case 0:
                TaskScope scope = (TaskScope) obj;
                // The session is built from the owner, its text input service, and the scope that
                // was passed in.
                return new PlatformInputSession(ownerView, ownerView.getTextInputService(), scope);
            case 1:
                Function0 action = (Function0) obj;
                Handler handler = ownerView.getHandler();
                // run directly when already on the view's thread, otherwise post it there
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    action.invoke();
                } else {
                    Handler handler2 = ownerView.getHandler();
                    if (handler2 != null) {
                        handler2.post(new ActionRunnable(action, (byte) 0));
                    }
                }
                return unit;
            case 2:
                FocusMove move = (FocusMove) obj;
                FocusHandler focusOwner = ownerView.getFocusOwner();
                ((DefaultFocusHandler) focusOwner).moveFocus(move.direction, false);
                return unit;
            case 3:
                return ownerView.getSavedStateRegistry();
            case 4:
                return ownerView.getScrollCaptureInProgress();
            case 5:
                return ownerView.getInputModeManager_2();
            case 6:
                return ownerView.getTextInputService();
            case 7:
                return ownerView.getSoftwareKeyboardController();
            case 8:
                return ownerView.getTextToolbar();
            default:
                // Any kind outside 0 to 8 returns the pointer icon service.
                return ownerView.getPointerIconService();
        }
    }
}
