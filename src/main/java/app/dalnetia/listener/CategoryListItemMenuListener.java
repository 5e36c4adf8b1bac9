package app.dalnetia.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

/**
 * Swipe-menu handler for category list items; the menu position chooses share, delete or detail.
 */
public class CategoryListItemMenuListener implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {

    public final CloudCategoryListActivity activity;

    public CategoryListItemMenuListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
        // Rapid repeat taps are dropped so the same action is not started twice.
        if (CommonUtils.isFastClick()) return;
        DalneTiaFile1 file = CloudCategoryListActivity.getAdapter(activity).getItem(position);
        // Positions 0, 1 and 2 map to share, delete and detail; other values do nothing and leave
        // the menu open.
        int direction = bridge.getPosition();
        if (direction == 0) {
            CloudCategoryListActivity.shareFile(activity, file);
            bridge.closeMenu();
            return;
        }
        if (direction == 1) {
            CloudCategoryListActivity.deleteFile(activity, file);
            bridge.closeMenu();
            return;
        }
        if (direction == 2) {
            CloudCategoryListActivity.showFileDetail(activity, file);
            bridge.closeMenu();
        }
    }
}
