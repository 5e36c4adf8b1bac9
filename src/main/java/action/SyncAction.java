/*
 * Operation that starts a sync through SyncHelper, using the host activity of the
 * PersonCenterFragment it was created with.
 */
package action;

import app.account.Operation;
import app.mobile.study.home.SyncHelper;

public class SyncAction implements Operation {
    public final PersonCenterFragment controller;

    public SyncAction(PersonCenterFragment controller) {
        this.controller = controller;
    }

    @Override public void operate() {
        SyncHelper.sync(PersonCenterFragment.getHostActivity(controller));
    }
}
