/*
 * Holds the dialog and the account fixed at construction. On a click it asks the dialog whether
 * the account is the user's own, which selects the list openSubjectList shows.
 */
package app.flower.detail;

import android.view.View;

import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on the subject counts of the flower detail dialog: opens the account's subject list
 * (one's own resources, or the other user's shared shelf).
 */
@NBSInstrumented
public class ForwardDialog implements View.OnClickListener {
    public final FlowerDetailDialog dialog;
    public final Account account;

    public ForwardDialog(FlowerDetailDialog dialog, Account account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click for the NetworkBench agent; the exit call
        // runs after openSubjectList returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.openSubjectList(account, dialog.isSelfAccount(account));
        NBSActionInstrumentation.onClickEventExit();
    }
}
