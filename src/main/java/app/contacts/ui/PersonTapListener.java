/*
 * Per-row click handler that passes its person to the PersonListAdapter listener's onPersonChecked
 * with false, between instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonTapListener implements View.OnClickListener
{
    public final PersonListAdapter host;
    public final ContactPersonInfo person;

    public PersonTapListener( PersonListAdapter host, ContactPersonInfo person )
    {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick( View v )
    {
        NBSActionInstrumentation.onClickEventEnter( v, this );
        // The listener is read when the click happens; if none is set, nothing beyond the
        // instrumentation calls runs.
        if ( host.listener != null )
        {
            host.listener.onPersonChecked( person, false );
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
