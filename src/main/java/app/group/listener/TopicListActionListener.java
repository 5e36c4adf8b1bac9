package app.group.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.chat.attach.AttachmentClickHandler;
import app.datalist.IntentExtras;
import app.group.topic.ui.TopicFolderManager;

/**
 * Routes topic and folder actions from the adapter back to the topic list fragment.
 */
public class TopicListActionListener implements TopicRootAdapter.TopicActionListener {

    public final TopicListFragment fragment;

    public TopicListActionListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicClick(Topic topic) {
        TopicManager.getInstance().openTopic(fragment.getActivity(),
                TopicListFragment.getGroup(fragment),
                topic,
                TopicListFragment.getFolders(fragment),
                TopicListFragment.getCourseGroupClass(fragment));
    }

    @Override
    public void onTopicReplyClick(Topic topic) {
        TopicListFragment.forwardTopicOf(fragment, topic);
    }

    @Override
    public boolean onTopicLongClick(final View v, final View top, final View bottom, final Topic topic) {
        return TopicListFragment.showTopicMenuOf(fragment, v, top, bottom, topic, null);
    }

    @Override
    public void onTopicShareClick(Topic topic) {

    }

    @Override
    public void onTopicPraiseClick(Topic topic) {
        TopicListFragment.openValidateFriendOf(fragment, topic.getCreate_puid(), false);
    }

    @Override
    public void onTopicPraise(Topic topic, boolean isActiveTopic) {
        // Clicks within 1000 ms of the previous one are ignored to avoid opening the topic twice.
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        // Active topics opened from the active area go straight to their first attachment; this
        // assumes the list is non-empty.
        if (topic.isActiveTopic() && isActiveTopic) {
            AttachmentClickHandler.getInstance().dispatch(fragment.getActivity(), topic.getAttachment().get(0));
        } else {
            ChatCourseInfo clazzData = fragment.getArguments().getParcelable("clazzData");
            TopicManager.getInstance().openTopicWithCourse(fragment.getActivity(),
                    TopicListFragment.getGroup(fragment),
                    topic,
                    TopicListFragment.getFolders(fragment),
                    0,
                    true,
                    TopicListFragment.getCourseGroupClass(fragment),
                    clazzData);
        }
        // A value of 1 means unread here; paged and normal lists are marked read through different
        // calls.
        if (topic.getAlreadlyRead() == 1) {
            if (isActiveTopic) {
                TopicListFragment.markPagedTopicReadOf(fragment, topic);
            } else {
                TopicListFragment.markTopicReadOf(fragment, topic);
            }
        }
        // Cleared locally even when no server mark was sent, so the badge disappears at once.
        topic.setAlreadlyRead(0);
        TopicListFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onAttentionClick(Topic topic) {
        TopicManager.getInstance().praiseTopic(fragment.getActivity(), topic);
    }

    @Override
    public void onFolderClick(TopicFolder folder) {
        // Same 1000 ms debounce as opening a topic.
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TopicListInFolderActivity.class);
        Bundle bundle = new Bundle();
        ChatCourseInfo chatCourseInfo = fragment.getArguments().getParcelable("clazzData");
        // Course extras are only added when the fragment was started with class data.
        if (chatCourseInfo != null) {
            bundle.putInt(IntentExtras.extraFrom2, IntentExtras.code54);
            bundle.putParcelable("clazzData", chatCourseInfo);
        }
        bundle.putParcelable("groupInfo", TopicListFragment.getGroup(fragment));
        bundle.putParcelable("folder", folder);
        bundle.putParcelable("courseGroupClassInfo", TopicListFragment.getCourseGroupClass(fragment));
        bundle.putLong("groupUndateTime", TopicListFragment.getLastReadTime(fragment));
        bundle.putParcelableArrayList("folderlist", TopicListFragment.getFolders(fragment));
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, TopicListFragment.REQUEST_REFRESH_TOPICS);
        // Unread count is reset locally before the folder screen reports back.
        folder.setUnReadCount(0);
        TopicListFragment.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFolderDeleteClick(TopicFolder folder) {
        // Passes 0 as the second argument of loadFolderTopics.
        fragment.loadFolderTopics(folder, 0);
    }

    @Override
    public void onFolderMoveClick(TopicFolder folder) {
        TopicListFragment.openEditFolderOf(fragment, folder);
    }

    @Override
    public void onFolderUpdateClick(TopicFolder folder) {
        TopicFolderManager.openFolderList(fragment.getActivity(),
                TopicListFragment.getGroup(fragment),
                null,
                folder,
                TopicListFragment.getCourseGroupClass(fragment)
        );
    }

    @Override
    public boolean isFolderEditable() {
        // Requires both the user auth and its group auth to be present; missing data means not
        // editable.
        return TopicListFragment.getUserAuthOf(fragment) != null &&
                TopicListFragment.getUserAuthOf(fragment).getGroupAuth() != null &&
                TopicListFragment.getUserAuthOf(fragment).getGroupAuth().getModifyTopicFolder() == 1;
    }

    @Override
    public boolean isFolderSortable() {
        // Sortability is granted by the delete-folder permission, not a separate sort flag.
        return TopicListFragment.getUserAuthOf(fragment) != null &&
                TopicListFragment.getUserAuthOf(fragment).getGroupAuth() != null &&
                TopicListFragment.getUserAuthOf(fragment).getGroupAuth().getDelTopicFolder() == 1;
    }

    @Override
    public boolean isTopicEditable() {
        return fragment.isSchoolGroup(TopicListFragment.getGroup(fragment));
    }

    @Override
    public boolean onFolderLongClick(final View v, final TopicFolder folder) {
        Bundle bundle = new Bundle();
        // A null folder opens the batch editor over the whole group rather than one folder.
        bundle.putParcelable("folder", null);
        bundle.putParcelable("group", TopicListFragment.getGroup(fragment));
        bundle.putParcelable("courseGroupClassInfo", TopicListFragment.getCourseGroupClass(fragment));
        BatchEditTopicFolderActivity.start(fragment.getActivity(), bundle);
        return true;
    }

    @Override
    public void onTagClick(String uid) {
        fragment.openLoginInfo(uid);
    }

    @Override
    public UserFlower getUserFlower(Topic topic) {
        return TopicListFragment.getUserFlowerOf(fragment, topic.getCreate_puid());
    }

    @Override
    public CourseGroupClassItem getClassItem() {
        return TopicListFragment.getCourseGroupClass(fragment);
    }

    @Override
    public void onAttachmentLongClick(final View v, View top, final Topic topic, Attachment attachment) {
        // The same view is passed as both top and bottom anchors for attachment menus.
        TopicListFragment.showTopicMenuOf(fragment, v, top, top, topic, attachment);
    }
}
