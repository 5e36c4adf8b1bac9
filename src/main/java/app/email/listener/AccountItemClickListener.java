/*
 * Handles a tap on a row of the account list in DeleteAccountActivity. It marks that row as
 * selected in the activity's account adapter, then hands the row's User to
 * DeleteAccountActivity.selectAccount. Instrumentation enter and exit calls wrap the whole tap.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.DeleteAccountActivity;
import com.elnoren.email.bean.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.adapter.BaseListAdapter;

/**
 * 选择每一项操作方法。
 */
@NBSInstrumented
public class AccountItemClickListener implements AdapterView.OnItemClickListener {

    public final DeleteAccountActivity activity;

    public AccountItemClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        BaseListAdapter listAdapter = activity.accountAdapter;
        // An absent or empty adapter has no User to select, so the tap is ignored. The highlight
        // is set before selectAccount runs, so the list shows the choice first.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            activity.accountAdapter.setSelectedIndex(position);
            DeleteAccountActivity.selectAccount(activity, (User) activity.accountAdapter.getItem(position));
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
