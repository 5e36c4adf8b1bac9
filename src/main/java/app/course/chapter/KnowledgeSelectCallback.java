/*
 * Forwards each chapter the CourseKnowledgeAdapter reports as selected to openKnowledge on the
 * KnowledgeListFragment given at construction, and holds no state beyond that fragment.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;

/**
 * A chapter tapped in the student's chapter list opens.
 */
public class KnowledgeSelectCallback implements CourseKnowledgeAdapter.KnowledgeSelectListener {

    public final KnowledgeListFragment fragment;

    public KnowledgeSelectCallback(KnowledgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKnowledgeSelected(Knowledge knowledge) {
        fragment.openKnowledge(knowledge);
    }
}
