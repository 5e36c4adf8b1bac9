/*
 * Click handler for one row of EpisodeListAdapter. It asks the adapter's listener whether the
 * episode at this position may be chosen, and only on true moves the highlight there and redraws
 * the list. The click is wrapped in NBS instrumentation enter and exit calls.
 */
package app.video.player;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EpisodeItemClickListener implements View.OnClickListener
{
    public final EpisodeListAdapter owner;
    public final int                position;

    public EpisodeItemClickListener( EpisodeListAdapter owner , int position )
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick( View view )
    {
        NBSActionInstrumentation.onClickEventEnter( view , this );
        boolean callbackResult = true;
        // With no listener set, a click changes nothing.
        if( owner.listener != null )
        {
            callbackResult = owner.listener.onItemSelected( position );
            if( callbackResult )
            {
                EpisodeListAdapter.assignSelectedIndex( owner , position );
                owner.notifyDataSetChanged();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
