/*
 * Implements an Operation that, when run, has the account manager either carry out a follow-up
 * BookDetailOperation or ask for login first, with the fragment as the starting context.
 */
package app.resource.folder;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

import app.account.Operation;

public class AccountOperator implements Operation {
    public final MyAndFriendsSubDataFragment fragment;
    public final SharedData data;

    /**
     * Both fields are final and set once here; the operation built in operate receives this whole
     * operator.
     */
    public AccountOperator(MyAndFriendsSubDataFragment fragment, SharedData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void operate() {
        AccountManager.getInstance().operateOrLogin(1, fragment, new BookDetailOperation(this));
    }
}
