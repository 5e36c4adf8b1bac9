/*
 * Connects CourseKnowledgeAdapter row actions to KnowledgeListFragment. A row click goes to the
 * fragment's toggleChapterOf with the position and knowledge. A check refreshes the fragment's
 * adapter and then opens the knowledge.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeAdapterCallback implements CourseKnowledgeAdapter.KnowledgeActionListener {
    public final KnowledgeListFragment owner;

    public KnowledgeAdapterCallback(KnowledgeListFragment knowledgeListFragment) {
        owner = knowledgeListFragment;
    }

    @Override
    public void onKnowledgeClick(int position, Knowledge knowledge) {
        KnowledgeListFragment.toggleChapterOf(owner, position, knowledge);
    }

    @Override
    public void onKnowledgeCheck(int position, Knowledge knowledge) {
        KnowledgeListFragment.getAdapter(owner).notifyDataSetChanged();
        owner.openKnowledge(knowledge);
    }
}
