package app.course.chapter;

import app.chat.forward.OptionPanel;

/**
 * 筛选回调
 */
public class StatusCallback implements OptionPanel.OptionSelectListener {

    /**
     * Stored fragment whose presenter and helpers are reached through static accessors.
     */
    public final CourseResourceFragment fragment;

    public StatusCallback(CourseResourceFragment fragment) {this.fragment = fragment;}

    @Override
    public void onOptionSelected(String option) {
        // The picked source opens; the list reloads only while the activity is still alive.
        CourseResourceFragment.getPresenter(fragment).onAttachItemSelected(option, fragment.rootView);
        if (CourseResourceFragment.getHostActivity(fragment) != null && !CourseResourceFragment.getHostActivity(fragment).isFinishing()) {
            fragment.reloadResources();
        }
    }
}
