/*
 * Ties work to a view's attach state, choosing the behaviour from a kind byte fixed at
 * construction. Kind 0 keeps a holder's memory callbacks registered with the application context
 * only while the view is attached, and the holder's registered flag matches each register with one
 * unregister. Kind 1 does nothing on attach and, on detach, releases a pooled view unless an
 * ancestor is tagged as a pooling container. Any other kind treats the first detach as a one-shot
 * signal: it removes itself and passes null to a result listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.belvovio.app.R;

import java.util.Iterator;

public final class AttachStateListener implements View.OnAttachStateChangeListener
{
    /**
     * Selects the branch in both callbacks; the target is cast to a different type for each kind,
     * so the kind and the target must match.
     */
    public final byte kind;
    public final Object target;

    public AttachStateListener(Object container, byte kind)
    {
        this.kind=kind;
        this.target=container;
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
        switch(this.kind)
        {
            case 0:
            {
                ComponentHolder holder=(ComponentHolder)this.target;
                Context context=view.getContext();
                if(!holder.registered)
                {
                    // Registration goes to the application context, so the detach branch must
                    // unregister from that same context, which it does.
                    context.getApplicationContext().registerComponentCallbacks((MemoryCallbacks)holder.callbacks);
                    holder.registered=true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
        switch(this.kind)
        {
            case 0:
            {
                ComponentHolder holder=(ComponentHolder)this.target;
                Context context=view.getContext();
                if(holder.registered)
                {
                    context.getApplicationContext().unregisterComponentCallbacks((MemoryCallbacks)holder.callbacks);
                    holder.registered=false;
                }
                return;
            }
            case 1:
            {
                PooledView pooledView=(PooledView)this.target;
                ViewParent parent=pooledView.getParent();
                ParentFilter filter=ParentFilter.INSTANCE;
                // Skip the release while any ancestor view is marked as a pooling container
                for(Iterator iterator=(parent==null?EmptyParentSequence.INSTANCE:new FilteredSequence(new ParentSequence(parent,(byte)23),filter,(byte)1)).iterator(); iterator.hasNext();)
                {
                    ViewParent ancestor=(ViewParent)iterator.next();
                    if(!(ancestor instanceof View))
                    {
                        continue;
                    }
                    View ancestorView=(View)ancestor;
                    Object tag=ancestorView.getTag(R.id.is_pooling_container_tag);
                    Boolean pooling;
                    // A tag that is missing or is not a Boolean counts as not pooling.
                    if(tag instanceof Boolean)
                    {
                        pooling=(Boolean)tag;
                    }
                    else
                    {
                        pooling=null;
                    }
                    if(pooling!=null?pooling.booleanValue():false)
                    {
                        return;
                    }
                }
                pooledView.release();
                return;
            }
            default:
                // Removing the listener before notifying means later detaches of the same view do
                // not reach the result listener again.
                view.removeOnAttachStateChangeListener(this);
                ((ResultListener)this.target).accept(null);
                return;
        }
    }

    private final void onAttachHook(View view){}
    private final void onDetachHook(View view){}
}
