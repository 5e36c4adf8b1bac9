/*
 * A vertical list rebuilt from scratch on every setTopics call. Each topic gets a horizontal row:
 * a single-line title takes the spare width, with a new-mark text beside it. Row taps and long
 * presses go to listener objects built with this view, the row's mark or title view, and the
 * topic; the static getter gives them the TopTopicListener. A global-layout observer is added once
 * in init, and setTopicHeight writes what getTopicHeight returns.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;

import java.util.List;

import app.group.listener2.TopTopicClickListener;
import app.group.listener2.TopTopicLongClickListener;
import app.group.listener2.TopicHeightListener;

/**
 * The pinned topics above a group's topic list, one row each (title, falling back to the content),
 * with a "new" mark that a tap clears. Taps go to the {@link TopTopicListener}; the height of its
 * first layout is kept.
 */
public class ViewTopTopic extends LinearLayout {

    /** Taps on a pinned topic's row. */
    public interface TopTopicListener {
        void onTopTopicClick(Topic topic);

        void onTopTopicLongClick(View view, View anchorView, Topic topic);
    }

    private TopTopicListener topTopicListener;
    private int topicHeight;

    public ViewTopTopic(Context context) {
        super(context);
        init();
    }

    public ViewTopTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new TopicHeightListener(this));
    }

    /** Shows one row per topic; newTopics marks the rows not read yet. */
    public void setTopics(List<Topic> topics, List<Topic> newTopics) {
        // Old rows are removed first, so a null list leaves the view empty rather than stale.
        removeAllViews();
        if (topics == null) {
            return;
        }
        Context context = getContext();
        // 10 dp in pixels; at density 3.0 that is 30 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (Topic topic : topics) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            titleView.setSingleLine(true);
            String title = topic.getTitle();
            // An empty or null title falls back to the content: title "" with content "Hi" shows
            // "Hi".
            titleView.setText(title == null || title.length() == 0 ? topic.getContent() : title);
            // Width 0 with weight 1 lets the title take all the space the mark leaves, so the mark
            // stays visible.
            row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView newMark = new TextView(context);
            newMark.setText(R.string.top_topic_new);
            // Uses List.contains, so a row is marked when newTopics holds a Topic equal to it by
            // equals, not only the same object.
            newMark.setVisibility(newTopics != null && newTopics.contains(topic) ? View.VISIBLE : View.GONE);
            row.addView(newMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            row.setOnClickListener(new TopTopicClickListener(this, newMark, topic));
            row.setOnLongClickListener(new TopTopicLongClickListener(this, titleView, topic));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTopTopicListener(TopTopicListener topTopicListener) {
        this.topTopicListener = topTopicListener;
    }

    public int getTopicHeight() {
        return topicHeight;
    }

    public static TopTopicListener getTopTopicListener(ViewTopTopic view) {
        return view.topTopicListener;
    }

    public static void setTopicHeight(ViewTopTopic view, int height) {
        view.topicHeight = height;
    }
}
