/*
 * Turns a tap on a contact row in the search adapter into a selection change. The contact is
 * reported to the adapter's listener as deselected when isRemove is true and as selected
 * otherwise. With no listener on the adapter, the tap has no effect beyond the instrumentation
 * calls.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.MineSearchAdapter;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchContactClickListener implements View.OnClickListener {
    public final boolean isRemove;
    public final MineSearchAdapter adapter;
    public final ContactPersonInfo contactInfo;

    public SearchContactClickListener(MineSearchAdapter adapter, boolean isRemove, ContactPersonInfo contactInfo) {
        this.adapter = adapter;
        this.isRemove = isRemove;
        this.contactInfo = contactInfo;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the whole handler, and both branches fall through to the
        // exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // isRemove is fixed per row at construction, so the same view always sends the same
        // selection value.
        if (isRemove) {
            if (MineSearchAdapter.getListener(adapter) != null) {
                MineSearchAdapter.getListener(adapter).onSelectChanged(contactInfo, false);
            }
        } else {
            if (MineSearchAdapter.getListener(adapter) != null) {
                MineSearchAdapter.getListener(adapter).onSelectChanged(contactInfo, true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
