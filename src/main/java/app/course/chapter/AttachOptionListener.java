package app.course.chapter;

import app.chat.forward.OptionPanel;

/**
 * An entry of the add-material panel was chosen: the attach picker opens that source.
 */
public class AttachOptionListener implements OptionPanel.OptionSelectListener {
    public final CourseResourceFragment fragment;

    public AttachOptionListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(String option) {
        CourseResourceFragment.getPresenter(fragment).onAttachItemSelected(option, fragment.rootView);
    }
}
