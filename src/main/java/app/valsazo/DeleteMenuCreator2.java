/*
 * Builds the swipe menu for every row of the download manager list: it adds one delete item on the
 * right side and leaves the left menu empty.
 */
package app.valsazo;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class DeleteMenuCreator2 implements SwipeMenuCreator {

    private final RkDownloadManagerActivity activity;

    public DeleteMenuCreator2(RkDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // viewType is ignored, so every row gets the same item, built by the activity's static
        // createMenuItem from the common_delete string and color.
        swipeRightMenu.addMenuItem(RkDownloadManagerActivity.createMenuItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }
}
