package app.group.listener;

import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import app.group.ui.actions.ChooseClassDialog;

/**
 * Applies the class picked in the dialog to the title and the embedded topic list.
 */
public class ClassSelectListener implements ChooseClassDialog.ClassSelectCallback<CourseGroupClassItem> {

    public final ResourceTopicListFragment fragment;

    public ClassSelectListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(CourseGroupClassItem classItem) {
        // The class is stored before the title refresh so the title shows the new choice.
        ResourceTopicListFragment.setCurrentClass(fragment, classItem);
        ResourceTopicListFragment.runUpdateTitle(fragment);
        // Dialog and topic fragment may not exist yet, hence the null checks.
        if (ResourceTopicListFragment.getClassDialog(fragment) != null) {
            ResourceTopicListFragment.getClassDialog(fragment).dismiss();
        }
        if (ResourceTopicListFragment.getTopicFragment(fragment) != null) {
            ResourceTopicListFragment.getTopicFragment(fragment).setCourseGroupClass(classItem);
        }
    }
}
