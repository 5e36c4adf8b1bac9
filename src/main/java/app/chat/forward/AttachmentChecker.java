/*
 * Decides whether a forward request can go ahead by checking that its content carries something
 * the destination can link to. isForwardable first branches on the forward mode. Mode 2 inspects
 * only the first picture in the source data. Every other mode inspects only the first attachment
 * and dispatches on its attachment type to one private helper. That helper tests for a non-blank
 * link, an object id or a nested object. Each helper returns false when the object it needs is
 * absent, and a type not listed falls through to false.
 */
package app.chat.forward;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardParams;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.group.AttClassQRCodeInfo;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.notify.NoticeInfo;

import app.dalnetia.DalneTiaUtils;
import app.common.util.StringUtils3;

public class AttachmentChecker {

    /**
     * Shared instance; the checker holds no state, so every caller can use the same object.
     */
    public static AttachmentChecker instance = new AttachmentChecker();

    public static AttachmentChecker getInstance() {
        return instance;
    }

    private boolean hasQrCodeLink(Attachment attachment) {
        AttClassQRCodeInfo info = attachment.getAtt_class_qrcode_info();
        return info != null && !StringUtils3.isBlank(info.getUrl());
    }

    private boolean hasDalneTiaLink(Attachment attachment) {
        // Forwardable only when DalneTiaUtils.isValid returns true for the cloud disk entry.
        return attachment != null && attachment.getAtt_dalnetia() != null && DalneTiaUtils.isValid(attachment.getAtt_dalnetia());
    }

    /**
     * Chat course attachments pass only when the nested course type is exactly 4 and ForwardHelper
     * builds a non-blank link for them. A course of type 3 that has a link still fails.
     */
    private boolean hasChatCourseLink(Attachment attachment) {
        return attachment != null && attachment.getAtt_chat_course() != null
                && attachment.getAtt_chat_course().getType() == 4
                && !StringUtils3.isBlank(ForwardHelper.getChatCourseLink(attachment));
    }

    private boolean hasCourseKnowledgeLink(Attachment attachment) {
        AttCourse course = attachment.getAtt_course();
        return course != null && !StringUtils3.isBlank(course.getKnowledgeUrl());
    }

    private boolean hasShareLink(Attachment attachment) {
        return !StringUtils3.isBlank(ForwardHelper.getShareLink(attachment));
    }

    private boolean hasGroupShareLink(Attachment attachment) {
        return attachment != null && attachment.getAtt_group() != null
                && !StringUtils3.isBlank(attachment.getAtt_group().getShareUrl());
    }

    private boolean hasMicroCourseLink(Attachment attachment) {
        MicroCourse mc = attachment.getAtt_micro_course();
        return mc != null && !StringUtils3.isBlank(mc.getUrl());
    }

    private boolean hasNoteShareLink(Attachment attachment) {
        AttNote note = attachment.getAtt_note();
        return note != null && !StringUtils3.isBlank(note.getShareUrl());
    }

    private boolean hasNoticeShareLink(Attachment attachment) {
        NoticeInfo noticeInfo = attachment.getAtt_notice();
        return noticeInfo != null && !StringUtils3.isBlank(noticeInfo.getShareUrl());
    }

    /**
     * The link is picked by subject category: category 0 reads the subject link and category 1 the
     * chapter link. Any other category leaves the link null, so the result is false.
     */
    private boolean hasSubjectLink(Attachment attachment) {
        AttSubject subject = attachment.getAtt_subject();
        if (subject == null)
            return false;
        String link = null;
        int type = attachment.getAttachmentType();
        if (type == 6) {
            if (subject.getCategory() == 0) {
                link = subject.getSubjectLink();
            } else if (subject.getCategory() == 1) {
                // 章节
                link = subject.getChapterLink();
            }
        } else {
            if (subject.getCategory() == 0) {
                link = subject.getSubjectLink();
            } else if (subject.getCategory() == 1) {
                // 章节
                link = subject.getChapterLink();
            }
        }
        return !StringUtils3.isBlank(link);
    }

    private boolean hasTopicShareLink(Attachment attachment) {
        AttTopic topic = attachment.getAtt_topic();
        return topic != null && !StringUtils3.isBlank(topic.getShareUrl());
    }

    /**
     * Videos count as forwardable only through objectId2; a video with other fields set but a
     * blank objectId2 is rejected.
     */
    private boolean hasVideoObjectId(Attachment attachment) {
        if (attachment == null || attachment.getAtt_video() == null)
            return false;
        AttVideo video = attachment.getAtt_video();
        return video != null && !StringUtils3.isBlank(video.getObjectId2());
    }

    private boolean hasWebLink(Attachment attachment) {
        return attachment != null && attachment.getAtt_web() != null
                && !StringUtils3.isBlank(attachment.getAtt_web().getUrl());
    }

    /**
     * Returns false for null content. The checks run against the first element only, so later
     * pictures or attachments never change the result.
     */
    public boolean isForwardable(ForwardParams content) {
        if (content == null)
            return false;

        // Picture mode needs a non-empty picture list whose first entry is non-null, has
        // needForward equal to 1 and has a non-blank local path. For example, needForward 0 with a
        // valid path still yields false.
        if (content.getForwardMode() == 2) {
            if (content.getSourceData() == null || content.getSourceData().getPictureInfoList() == null)
                return false;
            if (content.getSourceData().getPictureInfoList().isEmpty()
                    || content.getSourceData().getPictureInfoList().get(0) == null)
                return false;

            ForwardPictureInfo pictureInfo = content.getSourceData().getPictureInfoList().get(0);

            if (pictureInfo.getNeedForward() == 1
                    && !StringUtils3.isBlank(pictureInfo.getLocalPath())) {
                return true;
            } else {
                return false;
            }
        }
        // Outside picture mode, an attachment list with at least one element is required.
        if (content.getAttachmentList() == null || content.getAttachmentList().isEmpty())
            return false;

        Attachment attachment = content.getAttachmentList().get(0);

        int attType = attachment.getAttachmentType();
        if (attType == 1) {
            // 话题
            return hasTopicShareLink(attachment);
        } else if (attType == 2) {
            // 笔记
            return hasNoteShareLink(attachment);
        } else if (attType == 3 || attType == 4 || attType == 6) {
            // Types 3, 4 and 6 need both the subject and its settings. A settings level above 200
            // blocks forwarding outright: 201 is rejected, while 200 goes on to the link check.
            AttSubject subject = attachment.getAtt_subject();
            if (subject != null && subject.getSettings() != null) {
                if (subject.getSettings().getLevel() > 200) {
                    return false;
                }
                return hasSubjectLink(attachment);
            }
            return false;
        } else if (attType == 15) {
            return hasChatCourseLink(attachment);
        } else if (attType == 18) {
            return hasDalneTiaLink(attachment);
        } else if (attType == 29) {
            // 视频
            return hasVideoObjectId(attachment);
        } else if (attType == 23) {
            // Chat group attachments need only the nested chat group object, with no link check.
            return hasChatGroup(attachment);
        } else if (attType == 7) {
            // 社团圈子
            return hasGroupShareLink(attachment);
        } else if (attType == 25) {
            // 网页
            return hasWebLink(attachment);
        } else if (attType == 17) {
            // 课程知识
            return hasCourseKnowledgeLink(attachment);
        } else if (attType == 41) {
            // 微课
            return hasMicroCourseLink(attachment);
        } else if (attType == 44) {
            // 二维码
            return hasQrCodeLink(attachment);
        } else if (attType == 8) {
            // 通知
            return hasNoticeShareLink(attachment);
        }

        // Any attachment type not handled above is not forwardable.
        return false;
    }

    /**
     * Presence test only: a non-null chat group object is enough.
     */
    private boolean hasChatGroup(Attachment attachment) {
        return attachment != null && attachment.getAtt_chat_group() != null;
    }

}
