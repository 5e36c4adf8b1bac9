/*
 * Dialog button handler that closes the dialog and then opens a course section through the
 * fragment's course manager for its current mission.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class ChooseTargetClickListener implements DialogInterface.OnClickListener {
    public final CourseDetailFragment.LiveStatusLoaderCallbacks owner;
    /**
     * Value handed to openCourseSection as its second argument, together with mode 4 and the
     * current mission's second name.
     */
    public final String value;

    public ChooseTargetClickListener(CourseDetailFragment.LiveStatusLoaderCallbacks owner, String value) {
        this.owner = owner;
        this.value = value;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CourseDetailFragment.getCourseManager(owner.fragment).openCourseSection(owner.fragment.getActivity(), value, 4, owner.fragment.currentMission.getNameTwo());
    }
}
