package app.group.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Adjusts header, keyboard and pull-to-refresh as topic pages change.
 */
@NBSInstrumented
public class ResourceTopicPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicPageChangeListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The chat-room page is found by its title, so it may sit at any index.
        if (position == ResourceTopicListFragment.TopicPagerAdapter.positionOfTitle(ResourceTopicListFragment.getPagerAdapter(fragment),
                fragment.getString(R.string.topiclist_item_chat_room))) {
            ResourceTopicListFragment.getAppBarLayout(fragment).setExpanded(false);
            // Selecting the chat room collapses the bar, clears its tab badge and saves the last
            // seen message id.
            ResourceTopicListFragment.getTabLayout(fragment).getTabAt(position).getCustomView().findViewById(R.id.tab_tips).setVisibility(View.GONE);
            ((GroupChatRoomFragment) ResourceTopicListFragment.getPagerAdapter(fragment).getItem(ResourceTopicListFragment.TopicPagerAdapter.positionOfTitle(ResourceTopicListFragment.getPagerAdapter(fragment),
                    fragment.getString(R.string.topiclist_item_chat_room)))).saveLastMessageId();
        } else {
            // Other pages expand the bar and hide the keyboard left open by the chat room.
            ResourceTopicListFragment.getAppBarLayout(fragment).setExpanded(true);
            ResourceTopicListFragment.runHideKeyboard(fragment);
        }
        ResourceTopicListFragment.runRefreshHeader(fragment);
        // Pull-to-refresh works only on the first page.
        if (position != 0) {
            ResourceTopicListFragment.getRefreshView(fragment).setPullToRefreshEnabled(false);
        } else {
            ResourceTopicListFragment.getRefreshView(fragment).setPullToRefreshEnabled(true);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
