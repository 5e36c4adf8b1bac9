/*
 * Operation that, when run, only forwards to the fragment's static start-scan call. This is the
 * same entry point the continue-scan dialog button uses.
 */
package app.main.module.resource.ui;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Run once the user is logged in: starts the scanner, whose result comes back under request 991.
 */
public class ScanAddLoginCallback implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public ScanAddLoginCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callStartScan(fragment);
    }
}
