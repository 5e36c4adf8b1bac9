/*
 * Picks the topic title's text size after layout, once its line count is known.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

public class TitleTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TopicDetailFragment fragment;

    public TitleTextSizeListener(TopicDetailFragment topicDetailFragment) {
        this.fragment = topicDetailFragment;
    }

    public void onGlobalLayout() {
        // Titles of two or more lines get 16 and single-line titles get 18; a title that wraps to
        // 3 lines, for example, is set to 16.
        if (TopicDetailFragment.getTitleView(this.fragment).getLineCount() >= 2) {
            TopicDetailFragment.getTitleView(this.fragment).setTextSize(16.0f);
        } else {
            TopicDetailFragment.getTitleView(this.fragment).setTextSize(18.0f);
        }
        // Removing itself makes the check run once. Otherwise the size change would request layout
        // and call this callback again.
        TopicDetailFragment.getTitleView(this.fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
