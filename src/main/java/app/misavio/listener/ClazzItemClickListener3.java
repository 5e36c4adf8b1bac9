/*
 * Handles swipe-menu button taps on the course's class list, after a fast-click guard. The class
 * is taken from the activity's list at the tapped row. Button 0 opens the class detail. Button 1
 * shows a confirmation dialog whose delete button hands this listener and the class to
 * ClazzDeleteDialogListener.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

import app.common.dialog.CustomDialog;

public class ClazzItemClickListener3 implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {
    public final CourseClazzListActivity activity;
    public ClazzItemClickListener3(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The class is resolved before the menu closes, so the item is fixed even if the list
        // later changes.
        Clazz clazz = CourseClazzListActivity.getClazzList(activity).get(adapterPosition);
        // The menu position is read before menuBridge.closeMenu() is called, so the value used is the one
        // the user tapped.
        int position = menuBridge.getPosition();
        menuBridge.closeMenu();
        if (position == 0) {
            CourseClazzListActivity.openClazzDetail(activity, clazz);
        } else if (position == 1) {
            // The cancel button is given a null listener, so cancelling only dismisses the dialog.
            // Deletion happens only through ClazzDeleteDialogListener after the user confirms.
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText(activity.getString(R.string.delete_course))
                .setOkButton(R.string.common_delete, new ClazzDeleteDialogListener(this, clazz))
                .setCancelButton(R.string.comment_cancle, null);
            dialog.show();
        }
    }
}
