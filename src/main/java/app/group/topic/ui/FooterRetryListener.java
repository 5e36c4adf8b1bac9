/*
 * Footer bind hook for the check list adapter. It calls onBind on the footer whenever the footer
 * is a ListFooter and ignores null or any other view.
 */
package app.group.topic.ui;

import android.view.View;

import com.fanzhou.widget.ListFooter;

import app.course.attach.HeaderFooterAdapter;

public class FooterRetryListener implements HeaderFooterAdapter.FooterBindListener {

    public final TopicCheckListFragment owner;

    public FooterRetryListener(TopicCheckListFragment topicCheckListFragment) {
        this.owner = topicCheckListFragment;
    }

    @Override
    public void onFooterBind(View footer) {

        if (footer == null || !(footer instanceof ListFooter)) {
            return;
        }
        ListFooter simpleFooter = (ListFooter) footer;
        simpleFooter.onBind();
    }
}
