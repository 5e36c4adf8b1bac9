/*
 * Click handler bound to one person by a PersonListAdapter. A click passes that person to the
 * adapter's listener as checked (true), if a listener is set. This call sits between the NBS
 * instrumentation enter and exit calls.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonClickListener5 implements View.OnClickListener {

	public final ContactPersonInfo person;
	public final PersonListAdapter owner;
	
	public PersonClickListener5(PersonListAdapter adapter, ContactPersonInfo person) {
		this.owner = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (owner.listener != null) {
			owner.listener.onPersonChecked(person, true);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
