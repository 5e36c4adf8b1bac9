/*
 * Builds the swipe menu for class rows. The right side gets a rename item and then a delete item,
 * each made by the activity from a label and a colour. The left side stays empty.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.fanzhou.R;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class ClazzSwipeMenuCreator implements SwipeMenuCreator {
    public final CourseClazzListActivity activity;

    public ClazzSwipeMenuCreator(CourseClazzListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // viewType is ignored, so every row gets the same two items; the rename label and both
        // colours come from com.fanzhou.R, while the delete label comes from the app's own R.
        rightMenu.addMenuItem(CourseClazzListActivity.createMenuItem(activity, activity.getString(R.string.common_rename), activity.getResources().getColor(R.color.common_edit)));

        rightMenu.addMenuItem(CourseClazzListActivity.createMenuItem(activity, activity.getString(com.elnoren.mobile.R.string.common_delete), activity.getResources().getColor(R.color.common_delete)));
    }
}
