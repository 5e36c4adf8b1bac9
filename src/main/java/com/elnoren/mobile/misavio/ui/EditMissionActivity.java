/*
 * Hosts either the mission list or the group editor in one fragment container and keeps the
 * toolbar in step with whichever is shown. onCreate wires the back button, the second left button,
 * the right button and the title to one shared click listener, then calls setMode with the
 * intent's "editMode" (default 1). setMode copies the extras into fresh arguments, swaps the
 * fragment, sets the title and decides whether the save button is enabled and the select-all
 * button shown. showTitlePopup and applyMissionTitle let the user switch modes from the title, and
 * the public static helpers give outside listener objects access to the activity's state.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.course.chapter.CoursePopupMenu;
import app.misavio.listener.MissionEditClickListener;
import app.misavio.listener.MissionGroupFragment;
import app.misavio.listener.MissionSelectFragment;
import app.misavio.listener.MissionTitleListener;
import app.search.BaseFragment;

import com.elnoren.mobile.R;

import java.util.Arrays;

/**
 * Edits the missions of a course or group. The missions come from TempDataStore's "data"; the
 * extras ("editMode", "course", "groupInfo", "group", "position", "status", "type") are handed
 * to the fragment shown. Edit mode 1 shows the missions (select, delete, move, reorder); mode 0
 * edits the groups and mode 3 moves the attachments in "attachments" into a group. The title
 * switches between missions and groups.
 */
public class EditMissionActivity extends FragmentActivity {
    /**
     * The mode setMode last applied: 1 for the mission list, 0 or 3 for the group fragment;
     * applyMissionTitle compares against it to avoid reloading the same screen.
     */
    public int editMode;
    /**
     * Set whenever mode 0 or 3 is shown and never cleared, so it still points at the last group
     * fragment after a switch to mode 1.
     */
    public MissionGroupFragment missionFragment;
    /**
     * Exists only once mode 1 has been shown; refreshToolbar reads it only in mode 1, and
     * handleLeft2Click assumes it is set.
     */
    public MissionSelectFragment editFragment;
    public TextView titleView;
    public Button leftButton2;
    public Button rightButton;
    /**
     * Cleared both when a title is applied and when the popup is refused in mode 3.
     */
    public boolean titleExpanded;
    /**
     * Created in the field initializer, before onCreate runs; onCreate then attaches this one
     * instance to three buttons and the title.
     */
    public View.OnClickListener clickListener = new MissionEditClickListener(this);

    public static int getEditMode(EditMissionActivity activity) {
        return activity.editMode;
    }

    public static MissionGroupFragment getMissionFragment(EditMissionActivity activity) {
        return activity.missionFragment;
    }

    public static MissionSelectFragment getEditFragment(EditMissionActivity activity) {
        return activity.editFragment;
    }

    /**
     * The button that triggers this is visible only in mode 1, which is the only mode that creates
     * editFragment.
     */
    public static void handleLeft2Click(EditMissionActivity activity) {
        activity.editFragment.toggleSelectAll();
    }

    public static void setTitleExpanded(EditMissionActivity activity, boolean expanded) {
        activity.titleExpanded = expanded;
    }

    // Groups and missions can be switched from the title, except while moving attachments.
    public static void showTitlePopup(EditMissionActivity activity) {
        if (activity.editMode == 3) {
            // The popup is not shown, so the title must not stay marked as expanded.
            activity.titleExpanded = false;
            return;
        }
        CoursePopupMenu menu = new CoursePopupMenu(activity);
        menu.setup(activity, Arrays.asList(activity.getString(R.string.mission_edit_title),
                activity.getString(R.string.mission_group_edit_title)));
        // Marks the current title in the menu, so the screen that is already open appears
        // selected.
        menu.setSelectedItem(activity.titleView.getText().toString());
        menu.setItemSelectedListener(new MissionTitleListener(activity, menu));
        menu.showAt(activity.titleView, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static void applyMissionTitle(EditMissionActivity activity, String title) {
        activity.titleExpanded = false;
        // Any title other than the group title maps to mode 1. For example, picking the mission
        // title while in mode 0 gives 1, which differs from 0, so the mission list is loaded.
        int mode = activity.getString(R.string.mission_group_edit_title).equals(title) ? 0 : 1;
        // Picking the screen that is already open does nothing, so the fragment and its selection
        // are not rebuilt.
        if (mode != activity.editMode) {
            activity.setMode(mode);
        }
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
        titleView.setOnClickListener(clickListener);
        // Must come after the views are found, because setMode writes to the title and both
        // buttons.
        setMode(getIntent().getIntExtra("editMode", 1));
    }

    /**
     * Shows the fragment of the mode: the mission list for 1, the groups (with the mode as their
     * "editMode") otherwise.
     */
    public void setMode(int mode) {
        editMode = mode;
        // A copy, so that overwriting "group" or "editMode" below leaves the intent's extras
        // unchanged; with no extras, the fragment receives only the keys set here.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        Fragment fragment;
        if (mode == 1) {
            // The mission list reads the chat group, not the mission group, under "group".
            args.putParcelable("group", args.getParcelable("groupInfo"));
            editFragment = new MissionSelectFragment();
            fragment = editFragment;
            titleView.setText(R.string.mission_edit_title);
        } else {
            // Replaces the caller's "editMode" with the mode now shown. For example, if the
            // activity started in 1 and the user switches to groups, the fragment receives 0.
            args.putInt("editMode", mode);
            missionFragment = new MissionGroupFragment();
            fragment = missionFragment;
            titleView.setText(mode == 3 ? R.string.mission_group_move_title : R.string.mission_group_edit_title);
        }
        fragment.setArguments(args);
        // replace drops the previous fragment; allowing state loss lets the swap go through even
        // after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        // In group mode 0 there is nothing to save until the order changes.
        rightButton.setEnabled(mode != 0);
        // Only the mission list has a select-all action.
        leftButton2.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // In mode 1 this labels the select-all button from the newly created editFragment; other
        // modes leave the hidden button's label as it is.
        refreshToolbar();
    }

    /**
     * Unlike applyMissionTitle, this rebuilds the fragment even when the mode equals editMode.
     */
    public void updateState(int mode) {
        setMode(mode);
    }

    /**
     * In mode 0 this is the only way the save button gets enabled; the next setMode(0) disables it
     * again.
     */
    public void onGroupOrderChanged() {
        rightButton.setEnabled(true);
    }

    // The second left button selects or clears all missions.
    public void refreshToolbar() {
        // editFragment may be null outside mode 1, so the label is refreshed only in that mode.
        if (editMode == 1) {
            leftButton2.setText(editFragment.isAllSelected() ? R.string.mission_unselect_all : R.string.mission_select_all);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A BaseFragment that returns true has consumed the back press, and the activity stays
        // open; otherwise the default back handling closes it.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
