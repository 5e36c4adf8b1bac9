/*
 * Chooses which attachment view widget to build for an attachment by switching on its numeric
 * attachment type. For types 30 and 15 it also checks a type field of the nested mission or
 * chat-course payload, and type 19 depends on a global app setting. The attachment is only read to
 * pick the class. Each view is built from the context alone, so filling it with the attachment's
 * data happens outside this factory.
 */
package app.attachment.ui;

import android.content.Context;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentMeetingNote;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewAppDownload;
import com.elnoren.mobile.attachment.AttachmentViewBook;
import com.elnoren.mobile.attachment.AttachmentViewBuildSubjectFolder;
import com.elnoren.mobile.attachment.AttachmentViewClassQrcode;
import com.elnoren.mobile.attachment.AttachmentViewCloudFile;
import com.elnoren.mobile.attachment.AttachmentViewCloudFolder;
import com.elnoren.mobile.attachment.AttachmentViewCourse;
import com.elnoren.mobile.attachment.AttachmentViewCourseClone;
import com.elnoren.mobile.attachment.AttachmentViewCourseInfo;
import com.elnoren.mobile.attachment.AttachmentViewDataFolder;
import com.elnoren.mobile.attachment.AttachmentViewExam;
import com.elnoren.mobile.attachment.AttachmentViewGroup;
import com.elnoren.mobile.attachment.AttachmentViewMeeting;
import com.elnoren.mobile.attachment.AttachmentViewMission;
import com.elnoren.mobile.attachment.AttachmentViewNote;
import com.elnoren.mobile.attachment.AttachmentViewNoteBook;
import com.elnoren.mobile.attachment.AttachmentViewNotice;
import com.elnoren.mobile.attachment.AttachmentViewRemind;
import com.elnoren.mobile.attachment.AttachmentViewSchedule;
import com.elnoren.mobile.attachment.AttachmentViewStudyRoom;
import com.elnoren.mobile.attachment.AttachmentViewSubject;
import com.elnoren.mobile.attachment.AttachmentViewTopic;
import com.elnoren.mobile.attachment.AttachmentViewTopicFolder;
import com.elnoren.mobile.attachment.AttachmentViewUnsupportedRedPacket;
import com.elnoren.mobile.attachment.AttachmentViewUnsupportedType;
import com.elnoren.mobile.attachment.AttachmentViewUserInfo;
import com.elnoren.mobile.attachment.AttachmentViewWeb;
import com.elnoren.mobile.attachment.AttachmentViewWifiCard;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.widget.AttachmentViewChatCourse;
import com.elnoren.mobile.chat.widget.AttachmentViewChatGroup;
import com.elnoren.mobile.chat.widget.AttachmentViewChatMessage;
import com.elnoren.mobile.chat.widget.AttachmentViewLive;
import com.elnoren.mobile.chat.widget.AttachmentViewMapLocation;
import com.elnoren.mobile.chat.widget.AttachmentViewRedPacket;
import com.elnoren.mobile.chat.widget.AttachmentViewShareTeacherScreen;
import com.elnoren.mobile.chat.widget.ViewAttachmentMicroCourse;
import com.elnoren.mobile.chat.widget.ViewAttachmentNewLinker;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

public class AttachmentViewFactory {

    /**
     * Returns a new view on every call, and nothing is cached. A null attachment throws on the
     * switch line, and any type without a case falls to the default branch, so the result is never
     * null.
     */
    public static AttachmentView createView(Context ctx, Attachment att) {
        AttachmentView view = null;
        switch (att.getAttachmentType()) {
            case 1:
                view = new AttachmentViewTopic(ctx);
                break;
            // Types 3 through 6 all render with the same subject view; the switch keeps no
            // distinction between them here.
            case 3:
            case 4:
            case 5:
            case 6:
                view = new AttachmentViewSubject(ctx);
                break;
            case 2:
                view = new AttachmentViewNote(ctx);
                break;
            // Types 10 and 11 share the notebook view, just as 28 and 29 below share the new video
            // view.
            case 10:
            case 11:
                view = new AttachmentViewNoteBook(ctx);
                break;
            case 7:
                view = new AttachmentViewGroup(ctx);
                break;
            case 28:
            case 29:
                view = new ViewAttachmentNewVideo(ctx);
                break;
            case 26:
                view = new ViewAttachmentNewVoice(ctx);
                break;
            case 20:
                view = new AttachmentViewUserInfo(ctx);
                break;
            case 45:
                view = new AttachmentViewSchedule(ctx);
                break;
            case 21:
                view = new AttachmentViewCourseInfo(ctx);
                break;
            case 8:
                view = new AttachmentViewNotice(ctx);
                break;
            case 18:
                view = new AttachmentViewCloudFile(ctx);
                break;
            case 22:
                view = new AttachmentViewStudyRoom(ctx);
                break;
            case 17:
                view = new AttachmentViewCourse(ctx);
                break;
            case 24:
                view = new AttachmentViewAppDownload(ctx);
                break;
            // A mission attachment can stand for other content: mission atype 17 shows as a live
            // view, and atype 37 as a chat group, the same class that type 23 gives. A missing
            // mission or any other atype, such as 5, falls back to the plain mission view; null is
            // checked before the atype is read.
            case 30: {
                AttMission mission = att.getAtt_mission();
                if (mission != null && mission.getAtype() == 17) {
                    view = new AttachmentViewLive(ctx);
                } else if (mission != null && mission.getAtype() == 37) {
                    view = new AttachmentViewChatGroup(ctx);
                } else {
                    view = new AttachmentViewMission(ctx);
                }
                break;
            }
            // A chat-course payload with type 4 is shown as live, the same class that mission
            // atype 17 gives; a null payload or any other type keeps the chat-course view.
            case 15: {
                AttChatCourse attChatCourse = att.getAtt_chat_course();
                if (attChatCourse != null && attChatCourse.getType() == 4) {
                    view = new AttachmentViewLive(ctx);
                } else {
                    view = new AttachmentViewChatCourse(ctx);
                }
                break;
            }
            case 19:
                // red packets are only shown where the app supports them
                if (app.common.AppConfig.redPacketEnabled) {
                    view = new AttachmentViewRedPacket(ctx);
                } else {
                    view = new AttachmentViewUnsupportedRedPacket(ctx);
                }
                break;
            case 23:
                view = new AttachmentViewChatGroup(ctx);
                break;
            case 33:
                view = new AttachmentViewMapLocation(ctx);
                break;
            case 31:
                view = new ViewAttachmentNewLinker(ctx);
                break;
            case 27:
                view = new AttachmentViewRemind(ctx);
                break;
            case 25:
                view = new AttachmentViewWeb(ctx);
                break;
            case 34:
                view = new AttachmentViewExam(ctx);
                break;
            // Attachment type 37 is the subject-folder builder. It is unrelated to mission atype
            // 37 above, which is only checked inside type 30.
            case 37:
                view = new AttachmentViewBuildSubjectFolder(ctx);
                break;
            case 36:
                view = new AttachmentViewMeeting(ctx);
                break;
            case 38:
                view = new AttachmentViewCloudFolder(ctx);
                break;
            case 39:
                view = new AttachmentViewBook(ctx);
                break;
            case 40:
                view = new AttachmentViewCourseClone(ctx);
                break;
            case 41:
                view = new ViewAttachmentMicroCourse(ctx);
                break;
            case 43:
                view = new AttachmentViewWifiCard(ctx);
                break;
            case 44:
                view = new AttachmentViewClassQrcode(ctx);
                break;
            case 42:
                view = new AttachmentViewChatMessage(ctx);
                break;
            case 46:
                view = new AttachmentViewShareTeacherScreen(ctx);
                break;
            case 47:
                view = new AttachmentViewTopicFolder(ctx);
                break;
            case 48:
                view = new AttachmentViewDataFolder(ctx);
                break;
            // There is no case for 49, so only 50 reaches the meeting note view.
            case 50:
                view = new AttachmentMeetingNote(ctx);
                break;
            // Unknown types, including gaps such as 9, 12, 13, 14, 16, 32, 35 and 49, and anything
            // above 50, get a placeholder view instead of null.
            default:
                view = new AttachmentViewUnsupportedType(ctx);
                break;
        }
        // Every branch assigns a new view, so the null set at the start never reaches the caller.
        return view;
    }
}
