/*
 * Runs the task editor on the same layout and toolbar as the mission editor, but with modes keyed
 * by ClassTaskManager request codes. onCreate wires the back, second left and right buttons to one
 * EditTaskClickListener and the title to showTitlePopup, then shows the intent's mode. setMode
 * builds fresh arguments holding only "editMode", swaps the fragment, and sets the title, the
 * select-all button's visibility and the save button's state. The remaining public methods update
 * those buttons afterwards, and completeEditing either hands off to the task list's save or
 * returns RESULT_OK.
 */
package com.elnoren.mobile.misavio.ui;

import android.view.Gravity;
import app.course.chapter.CoursePopupMenu;
import app.misavio.listener.EditTaskInputListener;
import java.util.Arrays;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.course.attach.ClassTaskManager;
import app.misavio.listener.EditTaskClickListener;
import app.misavio.listener.TaskEditFragment;
import app.misavio.listener.TaskGroupFragment;
import app.search.BaseFragment;

import com.elnoren.mobile.R;

/**
 * Edits a class's tasks, which the caller left in ClassTaskManager. "editMode" picks the screen:
 * 39169 (REQUEST_CODE_CLASS_TASK) the groups to move the selected tasks into, 39170
 * (REQUEST_CODE_TASK_GROUP) the task groups, 39171 (REQUEST_CODE_TASK_MOVE) the task list
 * (select, delete, move, reorder). The toolbar buttons go to the fragment shown, which sets the
 * result and closes the screen when done.
 */
public class EditTaskActivity extends FragmentActivity {
    /**
     * Holds one of the three request codes; applySelection and showTitlePopup compare against it.
     */
    public int editMode;
    /**
     * Set only once 39171 has been shown and never cleared afterwards, which is why
     * completeEditing and updateSelectAllState check it for null.
     */
    public TaskEditFragment editFragment;
    public TaskGroupFragment groupFragment;
    public TextView titleView;
    public Button leftButton2;
    public Button rightButton;
    /**
     * Shared by the three toolbar buttons; the title gets its own listener in onCreate.
     */
    public View.OnClickListener clickListener = new EditTaskClickListener(this);

    public static int getEditMode(EditTaskActivity activity) {
        return activity.editMode;
    }

    public static TaskEditFragment getEditFragment(EditTaskActivity activity) {
        return activity.editFragment;
    }

    public static TaskGroupFragment getGroupFragment(EditTaskActivity activity) {
        return activity.groupFragment;
    }

    /** The title menu switches between the task list and the task groups. */
    public static void applySelection(EditTaskActivity activity, String title) {
        // Any title other than the group title maps to the task list: the group title gives 39170,
        // and anything else gives 39171.
        int mode = activity.getString(R.string.mission_group_edit_title).equals(title)
                ? ClassTaskManager.REQUEST_CODE_TASK_GROUP : ClassTaskManager.REQUEST_CODE_TASK_MOVE;
        // Choosing the screen that is already open leaves the fragment as it is.
        if (mode != activity.editMode) {
            activity.setMode(mode);
        }
    }

    /** The title opens the menu of the task list and the task groups, except while moving tasks. */
    public static void showTitlePopup(EditTaskActivity activity) {
        // Only 39169 is refused, so any other code, including an unexpected one from the intent,
        // opens the menu.
        if (activity.editMode == ClassTaskManager.REQUEST_CODE_CLASS_TASK) {
            return;
        }
        CoursePopupMenu menu = new CoursePopupMenu(activity);
        menu.setup(activity, Arrays.asList(activity.getString(R.string.mission_edit_title),
                activity.getString(R.string.mission_group_edit_title)));
        menu.setSelectedItem(activity.titleView.getText().toString());
        menu.setItemSelectedListener(new EditTaskInputListener(activity, menu));
        menu.showAt(activity.titleView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mission);
        titleView = (TextView) findViewById(R.id.tvTitle);
        leftButton2 = (Button) findViewById(R.id.btnLeft2);
        rightButton = (Button) findViewById(R.id.btnRight);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        leftButton2.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitlePopup(EditTaskActivity.this);
            }
        });
        // With no "editMode" extra, the screen opens as the group picker for moving tasks (39169).
        setMode(getIntent().getIntExtra("editMode", ClassTaskManager.REQUEST_CODE_CLASS_TASK));
    }

    /** Shows the task list for 39171, the groups (with the mode as their "editMode") otherwise. */
    public void setMode(int mode) {
        editMode = mode;
        // The intent's other extras are not passed on; each fragment receives only "editMode".
        Bundle args = new Bundle();
        args.putInt("editMode", mode);
        Fragment fragment;
        // Any code other than 39171, including an unknown one, shows the group fragment, titled as
        // group editing unless the code is 39169.
        if (mode == ClassTaskManager.REQUEST_CODE_TASK_MOVE) {
            editFragment = new TaskEditFragment();
            fragment = editFragment;
            titleView.setText(R.string.mission_edit_title);
        } else {
            groupFragment = new TaskGroupFragment();
            fragment = groupFragment;
            titleView.setText(mode == ClassTaskManager.REQUEST_CODE_CLASS_TASK ? R.string.mission_group_move_title : R.string.mission_group_edit_title);
        }
        fragment.setArguments(args);
        // replace drops the previous fragment; allowing state loss lets the swap proceed after the
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        // Select-all applies only to the task list.
        leftButton2.setVisibility(mode == ClassTaskManager.REQUEST_CODE_TASK_MOVE ? View.VISIBLE : View.GONE);
        // Groups: nothing to save until their order changes; moving tasks creates a group.
        rightButton.setEnabled(mode != ClassTaskManager.REQUEST_CODE_TASK_GROUP);
    }

    /** A drag changed the order of the tasks: there is something to save. */
    public void onTasksChanged() {
        rightButton.setEnabled(true);
    }

    /** A drag changed the order of the groups: there is something to save. */
    public void onSortStateChanged() {
        rightButton.setEnabled(true);
    }

    /** Done with the task list: a changed order is saved first (the save closes the screen). */
    public void completeEditing() {
        // When busy is set, the method returns before setResult, so the RESULT_OK below is not
        // sent on this path.
        if (editFragment != null && editFragment.busy) {
            editFragment.saveTaskList();
            return;
        }
        // Reached when no task list was shown or it has no pending changes.
        setResult(RESULT_OK);
        finish();
    }

    // The second left button selects or clears all tasks.
    public void updateSelectAllState() {
        // editFragment is null until 39171 has been shown.
        if (editFragment != null) {
            leftButton2.setText(editFragment.isAllSelected() ? R.string.mission_unselect_all : R.string.mission_select_all);
        }
    }

    public void setSelectAllEnabled(boolean enabled) {
        // Changes only the enabled state; the button's visibility stays as setMode left it.
        leftButton2.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A BaseFragment that returns true keeps the screen open; otherwise the default back
        // handling finishes it.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
