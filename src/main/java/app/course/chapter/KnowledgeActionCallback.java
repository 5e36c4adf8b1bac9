/*
 * Bridges CourseKnowledgeAdapter button callbacks to KnowledgeListFragment. A click finds the
 * knowledge's position in the fragment's knowledgeList and toggles its chapter there, and a check
 * opens the knowledge; neither uses btnId.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;

/**
 * The chapter row buttons of the student's chapter list: the expand button opens or closes the
 * chapter's sections, the check button opens the chapter.
 */
public class KnowledgeActionCallback implements CourseKnowledgeAdapter.KnowledgeActionListener {

    public final KnowledgeListFragment fragment;

    public KnowledgeActionCallback(KnowledgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKnowledgeClick(int btnId, Knowledge knowledge) {
        int position = fragment.knowledgeList.indexOf(knowledge);
        // indexOf compares with equals; a knowledge not in the list gives -1 and the click is
        // dropped.
        if (position >= 0) {
            KnowledgeListFragment.toggleChapterOf(fragment, position, knowledge);
        }
    }

    @Override
    public void onKnowledgeCheck(int btnId, Knowledge knowledge) {
        fragment.openKnowledge(knowledge);
    }
}
