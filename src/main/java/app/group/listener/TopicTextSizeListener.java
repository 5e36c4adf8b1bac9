package app.group.listener;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class TopicTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ResourceTopicListFragment fragment;

    public TopicTextSizeListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Titles that wrap onto two or more lines drop to 16 so they fit; single-line titles use
        // 18.
        if (ResourceTopicListFragment.getTitleView(fragment).getLineCount() >= 2) {
            ResourceTopicListFragment.getTitleView(fragment).setTextSize(16);
        } else {
            ResourceTopicListFragment.getTitleView(fragment).setTextSize(18);
        }
        // Removed after the first pass so the size change, which triggers another layout, cannot
        // loop.
        ResourceTopicListFragment.getTitleView(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
