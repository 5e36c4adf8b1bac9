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
        // The filter always applies; the refresh runs only while the activity is still alive.
        CourseResourceFragment.getPresenter(fragment).filter(option, CourseResourceFragment.getNoDataText(fragment));
        if (CourseResourceFragment.getHostActivity(fragment) != null && !CourseResourceFragment.getHostActivity(fragment).isFinishing()) {
            CourseResourceFragment.getDataHelperRef(fragment).refresh();
        }
    }
}
