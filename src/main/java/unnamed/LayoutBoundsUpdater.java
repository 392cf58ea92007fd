/*
 * Walks the shared view list under its monitor and posts an action to each view. On API 30 and
 * later every view gets kind 3. On older releases the flag is set here from DebugSettings, and
 * kind 2 is posted only to views whose value changed.
 */
package unnamed;

import android.os.Build;

/** Reconciles a global change of the debug-layout-bounds flag across every live layout-bounds view. */
public final class LayoutBoundsUpdater implements Runnable
{
    @Override
    public final void run()
    {
        synchronized(LayoutBoundsView.allViews)
        {
            ViewList views=LayoutBoundsView.allViews;
            Object[] content=views.content;
            // The backing array can be longer than the list, so only the first size entries are
            // visited.
            int size=views.size;
            if(Build.VERSION.SDK_INT>= 30)
            {
                for(int index=0; index< size; index++)
                {
                    LayoutBoundsView view=(LayoutBoundsView)content[index];
                    view.post(new PostAction(view,(byte)3));
                }
            }
            else
            {
                for(int index=0; index< size; index++)
                {
                    LayoutBoundsView view=(LayoutBoundsView)content[index];
                    boolean wasShowing=view.getShowLayoutBounds();
                    Class reflectedClass=LayoutBoundsView.reflectedClass;
                    view.setShowLayoutBounds(DebugSettings.layoutBoundsEnabled());
                    boolean isShowing=view.getShowLayoutBounds();
                    if(wasShowing!=isShowing)
                    {
                        view.post(new PostAction(view,(byte)2));
                    }
                }
            }
        }
    }
}
