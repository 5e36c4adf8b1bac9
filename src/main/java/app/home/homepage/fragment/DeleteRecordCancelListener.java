/*
 * Cancel button of the delete-record dialog built in HomePageFragment.showRecordDeleteDialog: it
 * only closes the swipe menu that opened the dialog, so the record is left as it was.
 */
package app.home.homepage.fragment;

import android.content.DialogInterface;

public class DeleteRecordCancelListener implements DialogInterface.OnClickListener {
    public final com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge;
    public final HomePageFragment fragment;

    public DeleteRecordCancelListener(HomePageFragment fragment, com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge) {
        this.fragment = fragment;
        this.menuBridge = menuBridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuBridge.closeMenu();
    }
}
