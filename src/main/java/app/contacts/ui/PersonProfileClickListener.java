/*
 * Click listener for one person in FriendListAdapter that drops rapid clicks and otherwise reports
 * onPersonChecked with false to the adapter's action listener.
 */
package app.contacts.ui;

import android.view.View;

import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonProfileClickListener implements View.OnClickListener {
    public final FriendListAdapter host;
    public final ContactPersonInfo person;

    public PersonProfileClickListener(FriendListAdapter host, ContactPersonInfo person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A click judged too fast against the shared clickTagKey and a 500 interval is dropped.
        // The exit call is made before returning so enter and exit stay paired.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (host.actionListener != null) {
            host.actionListener.onPersonChecked(person, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
