/*
 * Maps a clicked row, by position, to its entry in the dialog's dataList. It passes the entry's
 * "tag" value as a string, together with the account, to handleAction.
 */
package app.flower.detail;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * Click on a petal row of the flower detail dialog: runs the row's action (by its tag) for the
 * shown account.
 */
@NBSInstrumented
public class InviteCodeFragment implements AdapterView.OnItemClickListener {
    public final FlowerDetailDialog dialog;
    public final Account account;

    public InviteCodeFragment(FlowerDetailDialog dialog, Account account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position indexes dataList directly, so the list must hold the rows the adapter
        // shows, in the same order.
        HashMap<String, Object> item = dialog.dataList.get(position);
        Object tag = item.get("tag");
        // A row without a tag does nothing, but the click is still reported to the
        // instrumentation.
        if (tag != null) {
            dialog.handleAction(tag.toString(), account);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
