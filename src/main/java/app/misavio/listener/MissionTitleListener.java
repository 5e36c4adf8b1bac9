/*
 * Handles a title picked from a course popup menu by closing the menu, then handing the chosen
 * title to EditMissionActivity.applyMissionTitle for the stored activity.
 */
package app.misavio.listener;

import app.course.chapter.CoursePopupMenu;

import com.elnoren.mobile.misavio.ui.EditMissionActivity;

public class MissionTitleListener implements CoursePopupMenu.ItemSelectedListener {

    public final EditMissionActivity activity;
    public final CoursePopupMenu presenter;

    public MissionTitleListener(EditMissionActivity activity, CoursePopupMenu presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(String missionTitle) {
        // The menu is dismissed before the title is applied.
        presenter.dismiss();
        EditMissionActivity.applyMissionTitle(activity, missionTitle);
    }
}
