/*
 * Handles taps on a class row's swipe menu in ClazzListFragment. It looks up the class by adapter
 * position in the fragment's class list, then either starts a rename or shows a delete
 * confirmation whose OK listener does the removal.
 */
package app.course.chapter;

import app.common.dialog.ConfirmDialogBuilder;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

// Swipe menu: position 0 renames the class, position 1 asks before deleting it.
public class ClazzMenuListener implements SwipeItemClickListener {

    public final ClazzListFragment fragment;

    public ClazzMenuListener(ClazzListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // A tap that CommonUtils.isFastClick flags as a rapid repeat is dropped before any lookup,
        // so one swipe cannot open two screens or dialogs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // adapterPosition must be a valid index into the fragment's class list, or get throws.
        Clazz clazz = ClazzListFragment.getClazzList(fragment).get(adapterPosition);
        int menuPosition = menuBridge.getMenuPosition();
        if (menuPosition == 0) {
            ClazzListFragment.openRename(fragment, clazz);
            menuBridge.closeMenu();
        } else if (menuPosition == 1) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment.getActivity());
            builder.setMessageText(fragment.getString(R.string.course_delete_message))
                    .setOkButton(R.string.common_delete, new ClazzDeleteConfirmListener(this, clazz))
                    .setCancelButton(R.string.comment_cancle, null);
            builder.show();
            // The menu closes only after the dialog is shown. Any menu position other than 0 or 1
            // leaves the menu open and does nothing.
            menuBridge.closeMenu();
        }
    }
}
