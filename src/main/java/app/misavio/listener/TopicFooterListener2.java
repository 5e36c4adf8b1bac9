/*
 * When the topic list footer asks for more items, asks HomeworkListFragment to reload the homework
 * list of the bound fragment.
 */
package app.misavio.listener;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicFooterListener2 implements ViewTopicListFooter.OnLoadMoreListener {

    public final HomeworkListFragment fragment;

    public TopicFooterListener2(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        HomeworkListFragment.reloadHomeworks(fragment);
    }
}
