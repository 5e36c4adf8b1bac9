/*
 * Fetches the knowledge for the stored item's id with the fragment's context, option listener and
 * course. It then posts a CardDescriptionRunnable holding the result to the fragment's delay
 * handler.
 */
package app.course.chapter;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeLoadRunnable implements Runnable {
    public final Knowledge knowledge;
    public final CourseChapterFragment fragment;

    public KnowledgeLoadRunnable(CourseChapterFragment courseChapterFragment, Knowledge knowledge) {
        this.fragment = courseChapterFragment;
        this.knowledge = knowledge;
    }

    @Override
    public void run() {
        // fetchKnowledge returns the Knowledge directly, so the call completes on the thread
        // running this runnable. Only the follow-up step is posted through the handler.
        CardDescriptionRunnable cardDescriptionRunnable = new CardDescriptionRunnable(this, ApiCallbackHost.fetchKnowledge(CourseChapterFragment.getHostContext(this.fragment), this.knowledge.id, CourseChapterFragment.getOptionListener(this.fragment), CourseChapterFragment.getCourse(this.fragment)));
        CourseChapterFragment.getDelayHandler(this.fragment).post(cardDescriptionRunnable);
    }
}
