/*
 * Opens any attachment from its type number, choosing one way for each type in a single switch.
 * Web-like types (subjects 3 to 6, chat courses 15, web pages 25, course tests 34) go through
 * openUrl to the web viewer. Many others reuse the click listener of that type's attachment card,
 * bound to a new view that is never shown. Each case returns only when its payload is present, and
 * so on any extra condition such as needing an Activity. Otherwise it breaks out to the shared
 * "unsupported" toast. Voice playback reads the shared playlistCallback, which a page sets so its
 * voices can play in sequence.
 */
package app.attachment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import app.chat.attach.AttachmentClickHandler;
import app.course.attach.AttachmentCourseOpenListener;
import app.dalnetia.CloudFileDetailClickListener;
import app.group.listener2.TopicBodyFragment;
import app.group.reply.GroupShareClickListener;
import app.group.reply.TopicLoader;
import app.location.support.WifiPunchHelper;
import app.note.listener.AttachmentNoteClickListener;
import app.notice.listeners.AttachmentClickListener;
import app.oa.schedule.ScheduleNavigator;
import app.opencourse.util.JoinCourseClickListener;
import app.resource.ui.ResourceCategory;

import chat.attachment.listeners.MapLocationClickListener;
import chat.text.PacketMessageFactory;

import com.elnoren.misavio.common.model.AttCourse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.elnoren.mobile.chat.widget.ViewAttachmentMapLocation;
import com.elnoren.mobile.dalnetia.ViewAttachmentCloudFile;
import com.elnoren.mobile.group.AttGroupInfo;
import com.elnoren.mobile.group.ViewAttachmentGroup;
import com.elnoren.mobile.misavio.ViewAttachmentCourse;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;
import com.elnoren.mobile.note.widget.ViewAttachmentNote;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewAttachmentNotice;
import com.elnoren.mobile.opencourse.ViewAttachmentCourseInfo;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.BuildSubjectFolderActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an attachment by its type: web pages, courses and subjects in the web viewer, voices in
 * the audio player (with the playlist of the page that shows them), course tests after their exam
 * key is loaded, red packets on the red packet screen, a subject folder on the folder picker of a
 * subject; topics, notes, groups, notices, course cards, cloud files, course invitations, chat
 * groups, videos, missions, locations, chat messages and punch cards on their screens, as their own
 * views open them. Other types say they cannot be opened.
 */
public class AttachmentOpener {

    /**
     * Static and shared by all callers; the page that set it last decides the voice playlist.
     */
    private static ViewAttachmentNewVoice.PlaylistCallback playlistCallback;

    /** The page whose voice attachments play one after another; null clears it. */
    public static void setPlaylistCallback(ViewAttachmentNewVoice.PlaylistCallback callback) {
        playlistCallback = callback;
    }

    public static void openAttachment(Context context, Attachment attachment) {
        // A null context or attachment returns silently, without the unsupported toast.
        if (context == null || attachment == null) {
            return;
        }
        switch (attachment.getAttachmentType()) {
            case 1:
                if (attachment.getAtt_topic() != null) {
                    context.startActivity(TopicBodyFragment.createAttIntent(context, attachment.getAtt_topic().getAtt_group(),
                            attachment.getAtt_topic(), 2));
                    return;
                }
                // A missing payload breaks out of the switch to the unsupported toast, like an
                // unknown type does.
                break;
            case 2:
                if (attachment.getAtt_note() != null) {
                    openNote(context, attachment.getAtt_note());
                    return;
                }
                break;
            case 7:
                if (attachment.getAtt_group() != null) {
                    openGroup(context, attachment.getAtt_group());
                    return;
                }
                break;
            case 8:
                if (attachment.getAtt_notice() != null) {
                    openNotice(context, attachment.getAtt_notice());
                    return;
                }
                break;
            case 17:
                if (attachment.getAtt_course() != null) {
                    openCourse(context, attachment.getAtt_course());
                    return;
                }
                break;
            case 18:
                if (attachment.getAtt_dalnetia() != null) {
                    ViewAttachmentCloudFile fileView = new ViewAttachmentCloudFile(context);
                    // The card listener is called directly with a card view built only for it, so
                    // the cloud file opens exactly as a tap on its card would.
                    new CloudFileDetailClickListener(fileView, attachment).onClick(fileView);
                    return;
                }
                break;
            case 21:
                // A lesson without surl falls through to the unsupported toast.
                if (attachment.getAtt_lesson() != null && attachment.getAtt_lesson().getSurl() != null) {
                    ViewAttachmentCourseInfo lessonView = new ViewAttachmentCourseInfo(context);
                    new JoinCourseClickListener(lessonView, attachment.getAtt_lesson().getSurl()).onClick(lessonView);
                    return;
                }
                break;
            case 23:
                if (attachment.getAtt_chat_group() != null) {
                    AttChatGroup chatGroup = attachment.getAtt_chat_group();
                    context.startActivity(new Intent(context, JoinChatMiddleActivity.class)
                            .putExtra("chatGroupId", chatGroup.getGroupId())
                            .putExtra("chatGroupName", chatGroup.getGroupName())
                            .putStringArrayListExtra("picList", chatGroup.getListPic())
                            .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                break;
            case 28:
            // Types 28 and 29 both open the video screen; both need att_video.
            case 29:
                if (attachment.getAtt_video() != null) {
                    context.startActivity(new Intent(context, AttachmentVideoActivity.class)
                            .putExtra("videoAttachment", (Parcelable) attachment)
                            .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                break;
            case 30:
                if (attachment.getAtt_mission() != null) {
                    // Missions are handed to the shared click handler along with the whole
                    // attachment.
                    AttachmentClickHandler.getInstance().dispatch(context, attachment);
                    return;
                }
                break;
            case 33:
                if (attachment.getAtt_map_location() != null) {
                    ViewAttachmentMapLocation locationView = new ViewAttachmentMapLocation(context);
                    new MapLocationClickListener(locationView, attachment.getAtt_map_location()).onClick(locationView);
                    return;
                }
                break;
            case 42:
                if (attachment.getAtt_chat_message() != null) {
                    ScheduleNavigator.openChatForAttachment(context, attachment);
                    return;
                }
                break;
            case 43:
                if (attachment.getAtt_ClockIn() != null) {
                    WifiPunchHelper.startWifiPunchActivity(context, attachment.getAtt_ClockIn());
                    return;
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                if (attachment.getAtt_subject() != null) {
                    openUrl(context, attachment.getAtt_subject().getSubjectTitle(), attachment.getAtt_subject().getSubjectLink());
                    return;
                }
                break;
            case 15:
                if (attachment.getAtt_chat_course() != null) {
                    openUrl(context, attachment.getAtt_chat_course().getTitle(), attachment.getAtt_chat_course().getUrl());
                    return;
                }
                break;
            case 19:
                if (attachment.getAtt_red_packet() != null) {
                    PacketMessageFactory.openRedPacket(context, attachment.getAtt_red_packet().getId());
                    return;
                }
                break;
            case 25:
                if (attachment.getAtt_web() != null) {
                    openUrl(context, attachment.getAtt_web().getTitle(), attachment.getAtt_web().getUrl());
                    return;
                }
                break;
            case 26:
                // Playback needs an Activity; any other context ends with the unsupported toast,
                // even when the voice is present.
                if (attachment.getAtt_voice() != null && context instanceof Activity) {
                    playVoice((Activity) context, attachment);
                    return;
                }
                break;
            case 34:
                AttCourseCeyan ceyan = attachment.getAtt_course_ceyan();
                if (ceyan != null) {
                    TopicLoader loader = TopicLoader.getInstance();
                    // The test opens later from ExamUrlCallback, once the loader has answered for
                    // the test's url, so nothing opens right away.
                    loader.fetchTopicData(context, ceyan.getUrl(), new ExamUrlCallback(loader, context, ceyan.getUrl(), ceyan));
                    return;
                }
                break;
            case 37:
                if (attachment.getAtt_createSpecialResFile() != null && context instanceof Activity) {
                    Resource folder = new Resource();
                    // The folder is built on the spot: the category marks it as a folder, and only
                    // the content is copied from the attachment.
                    folder.setCataid(ResourceCategory.CATEGORY_FOLDER);
                    folder.setContent(attachment.getAtt_createSpecialResFile().getContent());
                    BuildSubjectFolderActivity.start((Activity) context, folder);
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for unknown types, missing payloads and unmet conditions such as a non-Activity
        // context.
        Toast.makeText(context, R.string.base_b_attachment_unsupported, Toast.LENGTH_SHORT).show();
    }

    /** The note in the note screen, through the note card's own click listener. */
    private static void openNote(Context context, AttNote note) {
        ViewAttachmentNote view = new ViewAttachmentNote(context);
        new AttachmentNoteClickListener(view, note).onClick(view);
    }

    /** The group's share page (or its invite page), through the group card's own click listener. */
    private static void openGroup(Context context, AttGroupInfo group) {
        ViewAttachmentGroup view = new ViewAttachmentGroup(context);
        new GroupShareClickListener(view, group).onClick(view);
    }

    /** The notice's body, through the notice card's own click listener. */
    private static void openNotice(Context context, NoticeInfo notice) {
        ViewAttachmentNotice view = new ViewAttachmentNotice(context);
        new AttachmentClickListener(view, notice).onClick(view);
    }

    /** The course at the card's knowledge point, through the course card's own click listener. */
    private static void openCourse(Context context, AttCourse course) {
        ViewAttachmentCourse view = new ViewAttachmentCourse(context);
        new AttachmentCourseOpenListener(view, course).onClick(view);
    }

    /** Opens the course test page at the url (with the exam key when it was loaded). */
    public static void openCourseTest(Context context, String url, AttCourseCeyan ceyan) {
        // A null ceyan opens the page without a title.
        openUrl(context, ceyan == null ? null : ceyan.getTitle(), url);
    }

    private static void openUrl(Context context, String title, String url) {
        // An empty or null url shows the unsupported toast instead of an empty page.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.base_b_attachment_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the viewer.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Plays the voice within the page's playlist, or alone when the page gives none. */
    private static void playVoice(Activity activity, Attachment attachment) {
        List<Attachment> list = playlistCallback == null ? null : playlistCallback.getAttachments();
        // indexOf finds the attachment by equals. A null list, or an attachment not in it, gives
        // -1.
        int index = list == null ? -1 : list.indexOf(attachment);
        // With no playlist, or when the attachment is not in it, the voice plays alone as a
        // one-item list at index 0.
        if (index < 0) {
            list = new ArrayList<>();
            list.add(attachment);
            index = 0;
        }
        // Playback starts at the tapped voice and goes on through the rest of the list.
        SubjectAudioPlayer.getInstance().playList(activity, list, index);
    }
}
