/*
 * Builds the right-side swipe menu for each row of the category list. It asks the activity's
 * adapter for the row's view type and adds move, rename and delete items for view types 0 and 1.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;
import com.fanzhou.R;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class CategoryMenuCreator implements SwipeMenuCreator {

    public final CloudCategoryListActivity activity;

    public CategoryMenuCreator(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int viewType = CloudCategoryListActivity.getAdapter(activity).getItemViewType(position);
        // Rows of any other view type get an empty right menu and no left menu.
        if (viewType == 0 ||
                viewType == 1) {
            // Items are added in move, rename, delete order, which sets each item's position in
            // the menu; labels and colors come from two different resource classes, so each
            // reference keeps its own package.
            rightMenu.addMenuItem(CloudCategoryListActivity.createMenuItem(activity,
                    activity.getString(R.string.common_move), activity.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
            rightMenu.addMenuItem(CloudCategoryListActivity.createMenuItem(activity,
                    activity.getString(R.string.common_rename), activity.getResources().getColor(R.color.common_edit)));
            rightMenu.addMenuItem(CloudCategoryListActivity.createMenuItem(activity,
                    activity.getString(com.elnoren.mobile.R.string.common_delete), activity.getResources().getColor(R.color.common_delete)));
        }
    }
}
