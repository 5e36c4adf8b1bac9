package app.valsazo;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;

import b.P.a.o_2;
import b.P.a.q;

/**
 * Builds the swipe menu for download-manager rows: one delete item on the right side and nothing
 * on the left.
 */
public class DeleteMenuCreator2 implements q {

    private final RkDownloadManagerActivity activity;

    public DeleteMenuCreator2(RkDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o_2 swipeLeftMenu, o_2 swipeRightMenu, int viewType) {
        // Label and colour come from resources, so the item follows the app's locale and theme.
        swipeRightMenu.a(RkDownloadManagerActivity.createMenuItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }
}
