/*
 * Cancel button of the top-sign delete dialog: it only closes the swipe menu that opened the
 * dialog, leaving the log's topSign as it was.
 */
package app.home.homepage.fragment;

import android.content.DialogInterface;

public class TopSignCancelListener implements DialogInterface.OnClickListener {
    public final com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge;
    public final HomePageFragment fragment;

    public TopSignCancelListener(HomePageFragment fragment, com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge) {
        this.fragment = fragment;
        this.menuBridge = menuBridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuBridge.closeMenu();
    }
}
