package app.dalnetia.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

/**
 * Swipe-menu handler for category list items; the menu position chooses move, rename or delete.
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
        // Positions 0, 1 and 2 map to move, rename and delete, as CategoryMenuCreator adds them;
        // other values do nothing and leave the menu open.
        int direction = bridge.getPosition();
        if (direction == 0) {
            CloudCategoryListActivity.moveFile(activity, file);
            bridge.closeMenu();
            return;
        }
        if (direction == 1) {
            CloudCategoryListActivity.renameFile(activity, file);
            bridge.closeMenu();
            return;
        }
        if (direction == 2) {
            CloudCategoryListActivity.deleteFile(activity, file);
            bridge.closeMenu();
        }
    }
}
