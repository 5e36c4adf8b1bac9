/*
 * Retry click handler that shows the loading view, hides the reload view, then asks the fragment
 * held by the member loader callbacks to load members again.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpandClickListener implements View.OnClickListener
{
    public final GroupMemberListFragment.MemberLoaderCallbacks holder;
    
    public ExpandClickListener( GroupMemberListFragment.MemberLoaderCallbacks holder )
    {
        this.holder = holder;
    }
    
    @Override
    public void onClick( View v )
    {
        // Enter and exit calls come in pairs; exit runs only if nothing between them throws.
        NBSActionInstrumentation.onClickEventEnter( v, this );
        GroupMemberListFragment.getLoadingView( holder.fragment ).setVisibility( View.VISIBLE );
        GroupMemberListFragment.getReloadView( holder.fragment ).setVisibility( View.GONE );
        GroupMemberListFragment.loadMembers( holder.fragment );
        NBSActionInstrumentation.onClickEventExit();
    }
}
