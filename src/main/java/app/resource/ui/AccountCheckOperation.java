/*
 * Runs an operation that needs a bound account. When the account type is not yet bound, it only
 * opens that account's page. Otherwise AccountManager runs an OperateTask built from this object,
 * or asks for a login first, tied to the given lifecycle owner. The public fields are the state
 * handed on with this object.
 */
package app.resource.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import app.account.Operation;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

public class AccountCheckOperation implements Operation {

    public final FolderHelper host;
    public final Resource resource;
    public final int accountType;
    public final LifecycleOwner lifecycleOwner;
    public final Context context;

    public AccountCheckOperation(FolderHelper host, int accountType, LifecycleOwner lifecycleOwner, Context context, Resource resource) {
        this.host = host;
        this.accountType = accountType;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public void operate() {
        if (!AccountManager.getInstance().isBoundTo(accountType)) {
            AccountManager.getInstance().openAccountPage(accountType);
        } else {
            AccountManager.getInstance().operateOrLogin(accountType, lifecycleOwner,
                    new OperateTask(this));
        }
    }
}
