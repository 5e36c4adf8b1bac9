/*
 * On a touch down, selects a placeholder group with id -1 and redraws the group list. It then
 * shows the select icon, puts a visible cursor at the end of the name input, focuses it, raises
 * the soft keyboard and marks the popup as shown.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;

import app.common.util.ImageLoader;

public class TaskGroupTouchListener implements View.OnTouchListener {

    public final GroupSelectPopup owner;

    public TaskGroupTouchListener(GroupSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // id 为 -1 的任务组表示新建任务组
            TaskGroup tg = new TaskGroup();
            tg.setId(-1L);
            owner.setSelectedGroup(tg);
            owner.getAdapter().notifyDataSetChanged();
            owner.getSelectIcon().setVisibility(View.VISIBLE);
            owner.getNameInput().setCursorVisible(true);
            owner.getNameInput().setSelection(owner.getNameInput().length());
            owner.getNameInput().requestFocus();
            ImageLoader.showSoftInput(owner.getContext(), owner.getNameInput());
            owner.setPopupShown(true);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of it still
        // runs.
        return false;
    }
}
