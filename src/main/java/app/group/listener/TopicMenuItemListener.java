/*
 * Handles a choice from a topic's toolbar popup. The popup is dismissed first. The chosen label is
 * then compared with localized menu strings to pick an action on the topic or its attachment:
 * forward, save to cloud, delete, pin or unpin, move, or highlight or dim.
 */
package app.group.listener;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;

import app.common.util.StringUtils3;
import app.datalist.ToolbarPopup;

public class TopicMenuItemListener implements ToolbarPopup.OnItemClickListener {

    public final TopicListFragment fragment;
    public final Attachment attachment;
    public final Topic topic;

    public TopicMenuItemListener(TopicListFragment fragment, Attachment attachment, Topic topic) {
        this.fragment = fragment;
        this.attachment = attachment;
        this.topic = topic;
    }

    @Override
    public void onItemClick(PopupWindow popupWindow, String selected) {
        popupWindow.dismiss();

        // Forward is a separate if, so the else-if chain below is still checked afterwards; a
        // label matching no string does nothing.
        if (StringUtils3.isEqual(fragment.getString(R.string.grouplist_forward), selected)) {
            TopicListFragment.forwardAttachmentOf(fragment, attachment, topic);
        }

        if (StringUtils3.isEqual(fragment.getString(R.string.save_to_cloud), selected)) {
            TopicListFragment.saveAttachmentToCloudOf(fragment, attachment);
        } else if (StringUtils3.isEqual(selected, fragment.getString(R.string.grouplist_Delete))) {
            TopicListFragment.showDeleteTopicDialogOf(fragment, topic);
        } else if (StringUtils3.isEqual(selected, fragment.getString(com.fanzhou.R.string.grouplist_Top)) ||
                   StringUtils3.isEqual(selected, fragment.getString(R.string.grouplist_Unpin))) {
            TopicListFragment.toggleTopOf(fragment, topic);
        } else if (StringUtils3.isEqual(selected, fragment.getString(R.string.grouplist_Move))) {
            TopicListFragment.openTopicFolderListOf(fragment, topic);
        } else if (StringUtils3.isEqual(selected, fragment.getString(R.string.topiclist_code_Highlight)) ||
                   StringUtils3.isEqual(selected, fragment.getString(R.string.topiclist_code_Dimmed))) {
            TopicListFragment.toggleHighlightOf(fragment, topic);
        }
    }
}
