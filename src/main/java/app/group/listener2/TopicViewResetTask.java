/*
 * Puts CreateTopicActivity's compose screen back to its default layout. The pager returns to page
 * 0 and the edit and toolbar layouts are shown. The attachment, emoji, more and option panels and
 * the mask are hidden, the toggle icon is reset and the keyboard is hidden. The toolbar state is
 * set to 101, and as a Runnable it can be posted to run later.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.fanzhou.R;

public class TopicViewResetTask implements Runnable {
    public final CreateTopicActivity activity;

    public TopicViewResetTask(CreateTopicActivity createTopicActivity) {
        activity = createTopicActivity;
    }

    @Override
    public void run() {
        CreateTopicActivity.getViewPager(activity).setCurrentItem(0);
        CreateTopicActivity.getEditLayout(activity).setVisibility(View.VISIBLE);
        CreateTopicActivity.getAttachmentPanel(activity).setVisibility(View.GONE);
        CreateTopicActivity.getEmojiPanel(activity).setVisibility(View.GONE);
        CreateTopicActivity.getMorePanel(activity).setVisibility(View.GONE);
        CreateTopicActivity.getToolbarLayout(activity).setVisibility(View.VISIBLE);
        CreateTopicActivity.getToggleIcon(activity).setImageResource(R.drawable.icon_note_down);
        CreateTopicActivity.setToolbarState(activity, 101);
        CreateTopicActivity.getMaskView(activity).setVisibility(View.GONE);
        CreateTopicActivity.hideKeyboard(activity);
        CreateTopicActivity.getOptionPanel(activity).setVisibility(View.GONE);
    }
}
