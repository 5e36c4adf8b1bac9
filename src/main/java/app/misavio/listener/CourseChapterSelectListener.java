/*
 * Keeps the chapter selector activity's selected collection in step with the knowledge adapter's
 * check boxes. isChecked reads membership from that collection, so the boxes show whatever the
 * collection holds.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

/**
 * 章节选择改变监听
 *
 */
public class CourseChapterSelectListener implements KnowledgeAdapter.KnowledgeCheckListener {
    public final CourseChapterSelectorActivity activity;

    public CourseChapterSelectListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isChecked(Knowledge knowledge) {
        return activity.getSelected().contains(knowledge);
    }

    @Override
    public void onCheckedChanged(boolean isChecked, Knowledge knowledge) {
        if (isChecked) {
            activity.getSelected().add(knowledge);

            // Layer 1 entries also trigger selectChapter when checked and deselectChapter before
            // removal when unchecked.
            if (knowledge.layer == 1) {
                if (!activity.getSelected().isEmpty()) {
                    activity.selectChapter(knowledge);
                }
                activity.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (knowledge.layer == 1) {
                activity.deselectChapter(knowledge);
            }

            activity.getSelected().remove(knowledge);
        }

        // For every change, the adapter is refreshed and updateSelection runs, both after the
        // collection has been updated.
        activity.getAdapter().notifyDataSetChanged();
        activity.updateSelection();
    }
}
