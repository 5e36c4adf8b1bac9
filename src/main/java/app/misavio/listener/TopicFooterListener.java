/*
 * List footer listener whose load-more request asks the owner HomeworkFragment to load more exams
 * through loadExamsFor.
 */
package app.misavio.listener;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicFooterListener implements ViewTopicListFooter.FooterListener {
    public final HomeworkFragment owner;

    public TopicFooterListener(HomeworkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        HomeworkFragment.loadExamsFor(owner);
    }
}
