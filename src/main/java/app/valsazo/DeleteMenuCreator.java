/*
 * Supplies the swipe menu for each chapter row. It adds one delete item, built by the activity
 * with the delete label and colour, to the right menu; nothing is added to the left menu, and
 * viewType is ignored.
 */
package app.valsazo;

import app.widget.swipe.SwipeMenu;
import app.widget.swipe.SwipeMenuCreator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

public class DeleteMenuCreator implements SwipeMenuCreator {
    public final RkOffLineDownloadChapterActivity activity;

    public DeleteMenuCreator(RkOffLineDownloadChapterActivity downloadChapterActivity) {
        this.activity = downloadChapterActivity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        swipeRightMenu.addMenuItem(RkOffLineDownloadChapterActivity.createMenuItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }
}
