/*
 * Confirm button of the delete-record dialog: it hands the record to the view model's
 * checkResourceAccess, watches the Boolean result with DeleteRecordResultObserver, and closes the
 * swipe menu.
 */
package app.home.homepage.fragment;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.ResourceLog;

public class DeleteRecordListener implements DialogInterface.OnClickListener {
    public final com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge;
    public final ResourceLog log;
    public final HomePageFragment fragment;

    public DeleteRecordListener(HomePageFragment fragment, ResourceLog log, com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge) {
        this.fragment = fragment;
        this.log = log;
        this.menuBridge = menuBridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Observed with the fragment as lifecycle owner, so a result that arrives after the
        // fragment is destroyed is not delivered; the menu closes at once, before any result.
        HomePageFragment.getViewModel(fragment).checkResourceAccess(log).observe(fragment, new DeleteRecordResultObserver(this));
        menuBridge.closeMenu();
    }
}
