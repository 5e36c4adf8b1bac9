/*
 * Long-click handler that passes its stored text to the fragment's enable-refresh helper and
 * returns true, which consumes the long click so no ordinary click follows.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class TopicLongClickListener3 implements View.OnLongClickListener {

    public final ResourceTopicListFragment fragment;
    public final String text;

    public TopicLongClickListener3(ResourceTopicListFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View view) {
        ResourceTopicListFragment.runEnableRefresh(fragment, text);
        return true;
    }
}
