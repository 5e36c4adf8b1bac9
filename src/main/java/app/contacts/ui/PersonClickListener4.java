/*
 * Click handler bound to one person row of a PersonListAdapter. It hands that person to the
 * adapter's listener through onPersonChecked, with false as the second argument.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener4 implements View.OnClickListener
{
    public final PersonListAdapter host;
    public final ContactPersonInfo person;

    public PersonClickListener4( PersonListAdapter host, ContactPersonInfo person )
    {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick( View v )
    {
        NBSActionInstrumentation.onClickEventEnter( v, this );
        // The listener field is read at click time, so one set after this object was built is
        // still used; with none set the click does nothing.
        if ( host.listener != null )
            host.listener.onPersonChecked( person, false );
        NBSActionInstrumentation.onClickEventExit();
    }
}
