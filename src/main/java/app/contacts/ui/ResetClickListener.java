/*
 * Click handler that hides the owner fragment's footer view and then reloads its class list,
 * wrapped in instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResetClickListener implements View.OnClickListener
{
    public final JoinedClassFragment owner;

    public ResetClickListener( JoinedClassFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public void onClick( View view )
    {
        NBSActionInstrumentation.onClickEventEnter( view, this );
        JoinedClassFragment.getFooterView( owner ).setVisibility( View.GONE );
        JoinedClassFragment.reloadClasses( owner );
        NBSActionInstrumentation.onClickEventExit();
    }
}
