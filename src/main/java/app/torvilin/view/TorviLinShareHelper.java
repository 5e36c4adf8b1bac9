/*
 * Entry points that start a background sender when shared content has attachments, plus the topic
 * title builder the group sender uses. Each share method returns silently on null or empty input.
 * Otherwise it starts one new thread per call and returns no handle or result.
 */
package app.torvilin.view;

import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.Note;
import com.fanzhou.common.ImageItem;

import java.util.List;

public class TorviLinShareHelper {

    public static String topicTitle(Topic topic, List imageItems, List attachments) {
        return buildTopicTitle(topic, imageItems, attachments);
    }

    /**
     * Picks the first available of: title, text, images, a first type 19 attachment, else the
     * fallback label. Title or text is cut to 30 characters, so a 50-character title yields its
     * first 30; a null topic gives an empty string.
     */
    public static String buildTopicTitle(Topic topic, List<ImageItem> imageItems, List<Attachment> attachments) {
        if (topic == null) {
            return "";
        }
        String topicTitle = "";
        String topicContent = topic.getTitle();
        String topicText = topic.getContent();
        if (!StringUtils3.isBlank(topicContent)) {
            topicTitle = topicContent;
            if (topicTitle.length() > 30) {
                topicTitle = topicTitle.substring(0, 30);
            }
        } else if (!StringUtils3.isBlank(topicText)) {
            topicTitle = topicText;
            if (topicTitle.length() > 30) {
                topicTitle = topicTitle.substring(0, 30);
            }
        } else if (imageItems != null && !imageItems.isEmpty()) {
            topicTitle = "[图片]";
        } else if (attachments != null && !attachments.isEmpty()
                && attachments.get(0).getAttachmentType() == 19) {
            topicTitle = "[红包]";
        } else {
            topicTitle = "[附件]";
        }
        return topicTitle;
    }

    // 转发到多个圈子(公共方法)
    public static void shareToGroups(List<Group> groups, Topic topic, List<ImageItem> imageItems, List<Attachment> attachments) {
        // Starts one thread per group. A null group is skipped inside shareTopicToGroup, but a
        // null groups list throws here.
        for (Group group : groups) {
            shareTopicToGroup(group, topic, imageItems, attachments);
        }
    }

    // 转发到圈子
    public static void shareTopicToGroup(Group group, Topic newTopic, List<ImageItem> imageItems, List<Attachment> attachments) {
        // Nothing is sent without attachments, because the sender posts entries only for
        // attachments.
        if (group == null || newTopic == null || attachments == null || attachments.isEmpty()) {
            return;
        }
        GroupTopicTorviLinSender sender = new GroupTopicTorviLinSender(group, newTopic, imageItems, attachments);
        new Thread(sender).start();
    }

    // 转发回复
    public static void shareReplyToGroup(Group group, Topic topic, TopicReply reply, List<Attachment> attachments) {
        if (group == null || topic == null || attachments == null || attachments.isEmpty() || reply == null) {
            return;
        }
        TopicReplyTorviLinSender sender = new TopicReplyTorviLinSender(group, topic, reply, attachments);
        new Thread(sender).start();
    }

    // 转发笔记
    public static void shareNote(Note note, List<Attachment> attachments) {
        if (note == null || attachments == null || attachments.isEmpty()) {
            return;
        }
        NoteTorviLinSender sender = new NoteTorviLinSender(note, attachments);
        new Thread(sender).start();
    }
}
