/*
 * Operation that, when run, opens the container fragment of the PersonCenterFragment it was built
 * with.
 */
package action;

import app.account.Operation;

public class RefreshAction2 implements Operation {
    public final PersonCenterFragment controller;

    public RefreshAction2(PersonCenterFragment controller) {
        this.controller = controller;
    }

    @Override public void operate() {
        PersonCenterFragment.openContainerFragment(controller);
    }
}
