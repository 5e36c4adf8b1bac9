/*
 * When a new chat room message arrives, places and shows a red-dot tip on the chat room tab of a
 * ResourceTopicListFragment, or hides it and marks messages read when that tab is already showing.
 * The tab is found by its title through TopicPagerAdapter.positionOfTitle.
 */
package app.group.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class TabTipUpdater implements GroupChatRoomFragment.MessageCallback {
    public final ResourceTopicListFragment fragment;
    public final GroupChatRoomFragment host;

    public TabTipUpdater(ResourceTopicListFragment fragment, GroupChatRoomFragment host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public void onNewMessage() {
        int pos = ResourceTopicListFragment.TopicPagerAdapter.positionOfTitle(ResourceTopicListFragment.getPagerAdapter(fragment), fragment.getString(R.string.topiclist_item_chat_room));
        // Assumes the tab at pos exists and has a custom RelativeLayout view holding tab_tips and
        // tab_title.
        RelativeLayout layout = (RelativeLayout) ResourceTopicListFragment.getTabLayout(fragment).getTabAt(pos).getCustomView();
        ImageView tips = (ImageView) layout.findViewById(R.id.tab_tips);
        TextView tabTitle = (TextView) layout.findViewById(R.id.tab_title);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int textW = (int) tabTitle.getPaint().measureText(fragment.getString(R.string.topiclist_item_chat_room));
        // Centers the dot relative to the title text: for a 200 px wide title whose text measures
        // 80 px, (200 - 80 - 60) / 2 = 30 px from the right edge.
        lp.rightMargin = (tabTitle.getWidth() - textW - 60) / 2;
        lp.topMargin = 8;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tips.setLayoutParams(lp);

        // 如果当前在聊天室页面不显示小红点，并且直接标记消息为已读
        boolean inChatTab = ResourceTopicListFragment.getViewPager(fragment).getCurrentItem() == ResourceTopicListFragment.TopicPagerAdapter.positionOfTitle(ResourceTopicListFragment.getPagerAdapter(fragment), fragment.getString(R.string.topiclist_item_chat_room));
        tips.setVisibility(inChatTab? View.GONE : View.VISIBLE);

        // 直接在当前界面
        if (inChatTab) {
            // Because the user is already on the chat tab, the newest message is recorded as seen
            // instead of showing a dot.
            host.saveLastMessageId();
        }
    }
}
