package app.attachment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.group.reply.TopicLoader;
import app.resource.ui.ResourceCategory;

import chat.text.PacketMessageFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;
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
 * subject. Other types say they cannot be opened.
 */
public class AttachmentOpener {

    private static ViewAttachmentNewVoice.PlaylistCallback playlistCallback;

    /** The page whose voice attachments play one after another; null clears it. */
    public static void setPlaylistCallback(ViewAttachmentNewVoice.PlaylistCallback callback) {
        playlistCallback = callback;
    }

    public static void openAttachment(Context context, Attachment attachment) {
        if (context == null || attachment == null) {
            return;
        }
        switch (attachment.getAttachmentType()) {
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
                if (attachment.getAtt_voice() != null && context instanceof Activity) {
                    playVoice((Activity) context, attachment);
                    return;
                }
                break;
            case 34:
                AttCourseCeyan ceyan = attachment.getAtt_course_ceyan();
                if (ceyan != null) {
                    TopicLoader loader = TopicLoader.getInstance();
                    loader.fetchTopicData(context, ceyan.getUrl(), new ExamUrlCallback(loader, context, ceyan.getUrl(), ceyan));
                    return;
                }
                break;
            case 37:
                if (attachment.getAtt_createSpecialResFile() != null && context instanceof Activity) {
                    Resource folder = new Resource();
                    folder.setCataid(ResourceCategory.CATEGORY_FOLDER);
                    folder.setContent(attachment.getAtt_createSpecialResFile().getContent());
                    BuildSubjectFolderActivity.start((Activity) context, folder);
                    return;
                }
                break;
            default:
                break;
        }
        Toast.makeText(context, R.string.base_b_attachment_unsupported, Toast.LENGTH_SHORT).show();
    }

    /** Opens the course test page at the url (with the exam key when it was loaded). */
    public static void openCourseTest(Context context, String url, AttCourseCeyan ceyan) {
        openUrl(context, ceyan == null ? null : ceyan.getTitle(), url);
    }

    private static void openUrl(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.base_b_attachment_unsupported, Toast.LENGTH_SHORT).show();
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Plays the voice within the page's playlist, or alone when the page gives none. */
    private static void playVoice(Activity activity, Attachment attachment) {
        List<Attachment> list = playlistCallback == null ? null : playlistCallback.getAttachments();
        int index = list == null ? -1 : list.indexOf(attachment);
        if (index < 0) {
            list = new ArrayList<>();
            list.add(attachment);
            index = 0;
        }
        SubjectAudioPlayer.getInstance().playList(activity, list, index);
    }
}
