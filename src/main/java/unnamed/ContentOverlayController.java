/*
 * Builds an overlay view for an activity's content group and inserts it as the group's first
 * child. The overlay starts with current and target state NONE and records the content's
 * background colour. Its listener and callback are attached before it enters the hierarchy.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ContentOverlayController
{
    public final OverlayView overlayView;
    public OverlayState currentState;
    public OverlayState targetState;
    public int backgroundColor;
    public final ArrayList listeners;

    public ContentOverlayController(ViewGroup activityContent)
    {
        this.listeners=new ArrayList();
        OverlayState initialState=OverlayState.NONE;
        this.currentState=initialState;
        this.targetState=initialState;
        Drawable background=activityContent.getBackground();
        // Only a ColorDrawable yields a colour; any other background, or none, leaves 0.
        int color=0;
        if(background instanceof ColorDrawable)
        {
            color=((ColorDrawable)background).getColor();
        }
        this.backgroundColor=color;
        this.overlayView=new OverlayView(this,activityContent.getContext(),activityContent);
        // Marks the overlay as drawing nothing of its own, so its onDraw is skipped.
        this.overlayView.setWillNotDraw(true);
        OverlayListener listener=new OverlayListener(this);
        int transitionId=TransitionIds.BASE_ID;
        ViewListeners.attach(this.overlayView,listener);
        OverlayCallback callback=new OverlayCallback(this);
        ViewCallbacks.attach(this.overlayView,callback);
        activityContent.addView(this.overlayView,0);
    }
}
