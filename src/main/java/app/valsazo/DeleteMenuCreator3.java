/*
 * Builds the swipe menu for each offline course row. At every position it adds one delete item,
 * with the shared delete label and background, to the right-hand menu. The left menu stays empty.
 */
package app.valsazo;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

import app.widget.swipe.SwipeMenu;
import app.widget.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class DeleteMenuCreator3 implements SwipeMenuCreator {
    private final RkOffLineDownloadActivity activity;

    public DeleteMenuCreator3(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        SwipeMenuItem deleteItem = RkOffLineDownloadActivity.createMenuItem(activity, activity.getString(R.string.common_delete), R.drawable.bg_cc_course_delete);
        rightMenu.addMenuItem(deleteItem);
    }
}
