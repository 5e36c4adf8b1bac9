/*
 * Tab page that embeds a conversation list fragment and passes the tab host's visibility changes
 * on to it.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.search.BaseFragment2;

import com.fanzhou.widget.FragmentTabHost;

public class ChatTabFragment extends BaseFragment2 implements FragmentTabHost.OnTabVisibilityListener {

    public ConversationFragment tabFragment;

    @Override
    public void onTabVisible() {
        // Events are ignored while the child is not yet created in onActivityCreated or not added,
        // so they only reach an attached fragment.
        if(null != tabFragment && tabFragment.isAdded()) {
            tabFragment.onVisibilityChange(true);
        }
    }

    @Override
    public void onTabInvisible() {
        if(null != tabFragment && tabFragment.isAdded()) {
            tabFragment.onVisibilityChange(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh child is created and added each time onActivityCreated runs, and the field then
        // points at the newest one.
        tabFragment = ConversationFragment.newInstance(null);
        addFragment(tabFragment, ConversationFragment.class.getName(), true, false);
    }
}
