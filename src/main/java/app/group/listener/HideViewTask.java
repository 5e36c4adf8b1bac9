/*
 * Runnable that hides the resource topic list fragment's progress view, setting it to GONE each
 * time it runs.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class HideViewTask implements Runnable {
    public final ResourceTopicListFragment fragment;

    public HideViewTask(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.GONE);
    }
}
