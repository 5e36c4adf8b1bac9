/*
 * Keeps the chapter fragment's selected-knowledge collection in step with the adapter's check
 * boxes, reaching the fragment only through its static accessors. Checking or unchecking a layer 1
 * item carries the change to its children, and each change ends by refreshing the list and the
 * toolbar's right action.
 */
package app.melvoza;

import app.misavio.listener.KnowledgeAdapter;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeCheckListener implements KnowledgeAdapter.KnowledgeCheckListener {
    public final CourseChapterFragment fragment;

    public KnowledgeCheckListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isChecked(Knowledge knowledge) {
        // Membership follows the selected collection's contains, and so the equality of Knowledge.
        return CourseChapterFragment.getSelectedKnowledge(fragment).contains(knowledge);
    }

    @Override
    public void onCheckedChanged(boolean checked, Knowledge k) {
        if (checked) {
            CourseChapterFragment.getSelectedKnowledge(fragment).add(k);
            // Checking a top-layer item also selects its children.
            if (k.layer == 1) {
                if (!CourseChapterFragment.getSelectedKnowledge(fragment).isEmpty()) {
                    CourseChapterFragment.selectChildrenOf(fragment,k);
                }
                CourseChapterFragment.getChapterAdapter(fragment).notifyDataSetChanged();
            }
        } else {
            if (k.layer == 1) {
                // Children are deselected before the parent itself is removed.
                CourseChapterFragment.deselectChildrenOf(fragment,k);
            }
            CourseChapterFragment.getSelectedKnowledge(fragment).remove(k);
        }
        CourseChapterFragment.getChapterAdapter(fragment).notifyDataSetChanged();
        CourseChapterFragment.updateRightActionOf(fragment);
    }
}
