/*
 * Implements Operation by passing the stored host, context and resource to
 * FolderHelper.handleResource each time operate is called.
 */
package app.resource.ui;

import app.account.Operation;

public class OperateTask implements Operation {
    public final AccountCheckOperation params;

    public OperateTask(AccountCheckOperation params) {
        this.params = params;
    }

    @Override
    public void operate() {
        FolderHelper.handleResource(params.host, params.context, params.resource);
    }
}
