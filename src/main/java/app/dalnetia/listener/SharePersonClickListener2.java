/*
 * A click handler for a share-list row that passes the row's person to the adapter listener's
 * flower callback, when a listener is present. Instrumentation enter and exit calls wrap the
 * handling.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SharePersonClickListener2 implements View.OnClickListener {
    public final SharePersonAdapter owner;
    public final SharePerson person;

    public SharePersonClickListener2(SharePersonAdapter owner, SharePerson person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing listener makes the click do nothing.
        if (SharePersonAdapter.getListener(owner) != null) {
            SharePersonAdapter.getListener(owner).onFlowerClick(person);
        }
        // Runs on both branches, closing the instrumentation opened at entry.
        NBSActionInstrumentation.onClickEventExit();
    }
}
