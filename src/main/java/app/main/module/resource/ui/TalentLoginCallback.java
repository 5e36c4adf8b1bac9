/*
 * Operation that, when run, asks the fragment through its static call to load the talent list. It
 * always passes false as the flag.
 */
package app.main.module.resource.ui;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Run once the user is logged in: loads the talent list from its current page.
 */
public class TalentLoginCallback implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public TalentLoginCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callLoadTalentList(fragment, false);
    }
}
