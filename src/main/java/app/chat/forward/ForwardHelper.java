/*
 * Turns app content (courses, notes, notebooks, groups, chats, topics, notices, lives, resources,
 * web pages, cloud files, pictures and text) into the objects the forward page takes, and opens
 * that page. Every forward overload ends in buildIntent, which packs a SourceData, a mode and an
 * optional attachment list into extras. Attachments pair an integer attachmentType with the one
 * att_* field holding the content, and getShareLink reads them back by the same codes. The class
 * holds no state, so its static methods can be called in any order.
 */
package app.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AttGroupInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.notify.NoticeInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.resource.CourseQrCode;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.forward.SourceData;
import com.fanzhou.common.ImageItem;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.dalnetia.DalneTiaUtils;
import org.json.JSONException;
import org.json.JSONObject;
import ui.popup.GsonHelper;

/**
 * 转发: 打开转发页 (ForwardActivity), 带上转发的内容 ("sourceData")、转发方式 ("forwardMode")
 * 和附件 ("attachments")。
 */
public class ForwardHelper {

    /**
     * Puts the extras under "sourceData", "forwardMode" and "attachments". A null list leaves the
     * "attachments" key out, so a reader finds it missing rather than empty.
     */
    public static Intent buildIntent(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments) {
        Intent intent = new Intent(context, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("sourceData", sourceData);
        bundle.putInt("forwardMode", forwardMode);
        if (attachments != null) {
            bundle.putParcelableArrayList("attachments", attachments);
        }
        intent.putExtras(bundle);
        // Android only starts an activity from a non-activity context, such as the application or
        // a service, when the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens the forward page; from an activity with a request code above 0 its answer comes
     * back to that activity.
     */
    public static void forward(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments, int requestCode) {
        // A missing context or source makes the call do nothing: no intent is built and nothing is
        // started.
        if (context == null || sourceData == null) {
            return;
        }
        Intent intent = buildIntent(context, forwardMode, sourceData, attachments);
        // Only an activity with a positive request code waits for a result. For example, a service
        // context with request code 5 goes to the plain start below, and no answer comes back.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Uses mode 0, sends no attachments and passes request code 0, so the page is never opened for
     * a result.
     */
    public static void forward(Context context, SourceData sourceData) {
        forward(context, 0, sourceData, null, 0);
    }

    /**
     * Same as the two-argument overload, but an activity caller with a positive code gets the
     * answer back.
     */
    public static void forward(Context context, SourceData sourceData, int requestCode) {
        forward(context, 0, sourceData, null, requestCode);
    }

    /**
     * Forwards a course with its invite code, as course JSON (source type 17): the course's id,
     * name and cover with the code's "invitecode" and QR image address "cls2dbcurl".
     */
    public static void forward(Context context, Course course, CourseQrCode qrCode) {
        JsonObject object = new JsonObject();
        object.addProperty("id", course.id);
        object.addProperty("name", course.name);
        object.addProperty("imageurl", course.imageurl);
        if (qrCode != null) {
            object.addProperty("invitecode", qrCode.getInvitecode());
            object.addProperty("cls2dbcurl", qrCode.getCls2dbcurl());
        }
        SourceData sourceData = new SourceData();
        // Source type 17 is shared with the class overload below. Both send course JSON under this
        // one type: this overload carries the cover and invite code, the other the class id.
        sourceData.setSourceType(17);
        sourceData.setCourseJson(object.toString());
        // Goes through the two-argument forward, so it uses mode 0 and never waits for a result.
        forward(context, sourceData);
    }

    /**
     * Forwards a class of a course by their ids, as course JSON (source type 17) with "id" and
     * "clazzid".
     */
    public static void forward(Context context, String courseId, String classId) {
        JsonObject object = new JsonObject();
        object.addProperty("id", courseId);
        object.addProperty("clazzid", classId);
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(17);
        sourceData.setCourseJson(object.toString());
        forward(context, sourceData);
    }

    /**
     * Passes request code 0, so the caller never gets an answer, even when it is an activity.
     */
    public static void forwardAttachments(Context context, int forwardMode, SourceData sourceData, ArrayList<Attachment> attachments) {
        forward(context, forwardMode, sourceData, attachments, 0);
    }

    /**
     * Opens the forward page from a fragment; the answer comes back to the fragment.
     */
    public static void forwardForResult(Fragment fragment, SourceData sourceData, int requestCode) {
        // A fragment that is not attached has no activity to serve as the intent's context, so the
        // call is dropped.
        if (fragment == null || fragment.getActivity() == null || sourceData == null) {
            return;
        }
        // Routing through the fragment sends the result to the fragment rather than its host.
        // Unlike forward, the code is not checked for being positive. The context here is always
        // an activity, so buildIntent adds no new-task flag.
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), 0, sourceData, null), requestCode);
    }

    /** A text message body to send with the forward. */
    public static ChatMessageBody createTextBody(String text) {
        // Pairs the TXT type tag with a Hyphenate text body holding the text as given.
        return new ChatMessageBody(EMMessage.Type.TXT, new EMTextMessageBody(text));
    }

    /** An image message body of the local picture at path, null when there is no such file. */
    public static ChatMessageBody createLocalImageBody(String path) {
        // isFile is false both for a missing path and for a directory, so either one gives null
        // instead of a body pointing at nothing.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new ChatMessageBody(EMMessage.Type.IMAGE, new EMImageMessageBody(new File(path)));
    }

    /** An image message body of a picked picture, sent in full size when the user chose so. */
    public static ChatMessageBody createImageBody(ImageItem item) {
        // A null item and a missing file both end in null. The cast below holds because a non-null
        // body here was just built around an EMImageMessageBody.
        ChatMessageBody body = item == null ? null : createLocalImageBody(item.getImagePath());
        if (body != null) {
            ((EMImageMessageBody) body.getMessageBody()).setSendOriginalImage(item.isUploadOriginal());
        }
        return body;
    }

    /** A cloud disk file as the attachment to forward, null without a file. */
    public static Attachment fromCloudFile(DalneTiaFile1 file) {
        if (file == null) {
            return null;
        }
        // Wraps the one file in a list so it can go through the list converter, then keeps the
        // first result.
        return DalneTiaUtils.toAttachments(new ArrayList<>(Collections.singletonList(file))).get(0);
    }

    /** The note as a note card (type 2) by the account's user, null without a note. */
    public static Attachment fromNote(Context context, Note note, Account account) {
        // The creator comes from the account, not from the note. Without an account the card has
        // no creator id or name.
        if (note == null) {
            return null;
        }
        AttNote attNote = new AttNote();
        attNote.setCid(note.getCid());
        attNote.setTitle(note.getTitle());
        attNote.setContentTxt(note.getContent());
        attNote.setShareUrl(note.getShareUrl());
        attNote.setNoteBookCid(note.getNotebookCid());
        if (account != null) {
            attNote.setCreatorId(account.getPuid());
            attNote.setCreatorName(account.getName());
        }
        // Image URLs are copied in the note's order. A note without images leaves the card's image
        // list unset rather than empty.
        if (note.getImgs() != null) {
            List<String> images = new ArrayList<>();
            for (NoteImage image : note.getImgs()) {
                images.add(image.getImgUrl());
            }
            attNote.setImages(images);
        }
        Attachment attachment = new Attachment();
        // Type 2 goes with att_note. getShareLink reads the note's share URL for this type.
        attachment.setAttachmentType(2);
        attachment.setAtt_note(attNote);
        return attachment;
    }

    /** The notebook as a notebook card (type 10), null without a notebook. */
    public static Attachment fromNoteBook(NoteBook noteBook) {
        if (noteBook == null) {
            return null;
        }
        // The notebook's name fills both the notebook name and the title, and no note id is set.
        // Type 10 has no case in getShareLink, so this card has no share link.
        AttNote attNote = new AttNote();
        attNote.setNoteBookCid(noteBook.getCid());
        attNote.setNoteBookName(noteBook.getName());
        attNote.setTitle(noteBook.getName());
        attNote.setCreatorId(noteBook.getCreaterPuid());
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(10);
        attachment.setAtt_note(attNote);
        return attachment;
    }

    /** A note read from the server as a note card (type 2) by its creator, null without a note. */
    public static Attachment fromNoteInfo(Context context, NoteInfo info) {
        if (info == null) {
            return null;
        }
        // Unlike fromNote, the creator and the notebook name come from the server record itself,
        // and the share URL comes from its url field.
        AttNote attNote = new AttNote();
        attNote.setCid(info.getCid());
        attNote.setTitle(info.getTitle());
        attNote.setContentTxt(info.getContent());
        attNote.setShareUrl(info.getUrl());
        attNote.setNoteBookCid(info.getNotebookCid());
        attNote.setNoteBookName(info.getNotebookName());
        attNote.setCreatorId(info.getCreaterPuid());
        attNote.setCreatorName(info.getCreaterName());
        if (info.getImgs() != null) {
            List<String> images = new ArrayList<>();
            for (NoteImage image : info.getImgs()) {
                images.add(image.getImgUrl());
            }
            attNote.setImages(images);
        }
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(2);
        attachment.setAtt_note(attNote);
        return attachment;
    }

    /** The group as a group card (type 7), null without a group. */
    public static Attachment fromGroup(Group group) {
        if (group == null) {
            return null;
        }
        AttGroupInfo info = new AttGroupInfo();
        info.setGroupId(group.getId());
        info.setBbsId(group.getBbsid());
        info.setGroupName(group.getName());
        info.setIntroduce(group.getIntroduce());
        info.setInviteCode(group.getInviteCode());
        // A single logo becomes a one-element list. A group without a logo leaves the list unset.
        if (group.getLogo_img() != null) {
            info.setGroupLogo(new ArrayList<>(Collections.singletonList(group.getLogo_img().getImgUrl())));
        }
        Attachment attachment = new Attachment();
        // Type 7 goes with att_group, which getShareLink reads for the group's share URL.
        attachment.setAttachmentType(7);
        attachment.setAtt_group(info);
        return attachment;
    }

    /** The conversation as a chat group card (type 23): its id, title and picture. */
    public static Attachment fromConversation(com.elnoren.mobile.chat.ConversationInfo conversation) {
        if (conversation == null) {
            return null;
        }
        AttChatGroup group = new AttChatGroup();
        group.setGroupId(conversation.getId());
        group.setGroupName(conversation.getTitle());
        // A conversation without a picture gets no picture list. The type code is set only in
        // createGroupAttachment, which this method calls.
        if (conversation.getPic() != null) {
            group.setListPic(new ArrayList<>(Collections.singletonList(conversation.getPic())));
        }
        return createGroupAttachment(group);
    }

    /** The chat group as a chat group card (type 23), null without a group. */
    public static Attachment createGroupAttachment(AttChatGroup group) {
        if (group == null) {
            return null;
        }
        Attachment attachment = new Attachment();
        // Type 23 has no case in getShareLink, so chat group cards never give a share link.
        attachment.setAttachmentType(23);
        attachment.setAtt_chat_group(group);
        return attachment;
    }

    /** The topic as a topic card (type 1): its id, title, text, pictures and creator. */
    public static Attachment toAttachment(Topic topic) {
        if (topic == null) {
            return null;
        }
        // The topic is built as JSON and bound by Gson instead of through setters. The keys
        // "attachmentType" and "att_topic" must match how Attachment is mapped, or the result
        // comes back without them.
        JsonObject attTopic = new JsonObject();
        attTopic.addProperty("id", topic.getId());
        attTopic.addProperty("uuid", topic.getUuid());
        attTopic.addProperty("title", topic.getTitle());
        attTopic.addProperty("content", topic.getContent());
        attTopic.addProperty("creatorId", topic.getCreaterId());
        // The creator goes in twice: creatorId from getCreaterId and creatorPId from
        // getCreate_puid, two separate values.
        attTopic.addProperty("creatorPId", topic.getCreate_puid());
        attTopic.addProperty("creatorName", topic.getCreaterName());
        if (topic.getContent_imgs() != null) {
            JsonArray images = new JsonArray();
            for (TopicImage image : topic.getContent_imgs()) {
                images.add(image.getImgUrl());
            }
            attTopic.add("images", images);
        }
        JsonObject json = new JsonObject();
        json.addProperty("attachmentType", 1);
        json.add("att_topic", attTopic);
        // The shared Gson instance turns the tree into an Attachment, so type 1 and the topic
        // arrive together.
        return GsonHelper.getGson().fromJson(json, Attachment.class);
    }

    /** The notice as a notice card (type 8), null without a notice. */
    public static Attachment toAttachment(NoticeInfo notice) {
        if (notice == null) {
            return null;
        }
        Attachment attachment = new Attachment();
        // Type 8 goes with att_notice, and getShareLink reads the notice's share URL for it.
        attachment.setAttachmentType(8);
        attachment.setAtt_notice(notice);
        return attachment;
    }

    /**
     * A subject (album or chapter) handed over as json by a web page, as the subject attachment of
     * the given type (3 to 6); null when the json doesn't parse.
     */
    public static Attachment parseAttachment(String subjectJson, int attachmentType) {
        if (subjectJson == null) {
            return null;
        }
        try {
            // The caller's type code is written next to the parsed subject under "att_subject", so
            // a code from 3 to 6 picks the subject kind while the payload keeps one shape.
            JsonObject json = new JsonObject();
            json.addProperty("attachmentType", attachmentType);
            json.add("att_subject", new JsonParser().parse(subjectJson));
            return GsonHelper.getGson().fromJson(json, Attachment.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A live as a live course card (type 15) titled title: the live's parameters (json) go into
     * the card's description, from which the card starts or replays the live.
     */
    public static Attachment buildLiveAttachment(String liveJson, String title) {
        if (liveJson == null) {
            return null;
        }
        HashMap<String, String> description = new HashMap<>();
        try {
            // Flattens only the top-level keys into strings. For example,
            // {"liveId":12,"title":"a"} becomes "liveId"→"12" and "title"→"a", while a nested
            // object is stored as its JSON text.
            JSONObject object = new JSONObject(liveJson);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                description.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object gives no card at all.
            e.printStackTrace();
            return null;
        }
        AttChatCourse course = new AttChatCourse();
        course.setTitle(title);
        course.setDescription(description);
        Attachment attachment = new Attachment();
        // Type 15 goes with att_chat_course. getShareLink gets its URL through getChatCourseLink.
        attachment.setAttachmentType(15);
        attachment.setAtt_chat_course(course);
        return attachment;
    }

    /**
     * The live being played, as its live course card. source (where the player was opened from)
     * stays with the player: the card carries only the live's parameters.
     */
    public static Attachment buildLiveAttachment(LiveParams params, String source) {
        if (params == null) {
            return null;
        }
        // Serializes the parameters with the shared Gson so the string overload can flatten them.
        // The card title is the live's own title.
        return buildLiveAttachment(GsonHelper.getGson().toJson(params), params.getLiveTitle());
    }

    /**
     * The resource as the attachment of its kind: a group or notebook card, or a web page (type
     * 25) for web resources and apps; null for a kind that has no attachment.
     */
    public static Attachment fromResource(Resource resource, Account account) {
        if (resource == null) {
            return null;
        }
        // The content's runtime type picks the card. Groups and notebooks reuse their own builders
        // and never reach the web-page branch.
        Object contents = resource.getContents();
        if (contents instanceof Group) {
            return fromGroup((Group) contents);
        } else if (contents instanceof NoteBook) {
            return fromNoteBook((NoteBook) contents);
        }
        // The page object is filled only for web resources and apps. For any other kind it is
        // dropped and null is returned.
        AttWebPage webPage = new AttWebPage();
        if (contents instanceof ResWeb) {
            ResWeb resWeb = (ResWeb) contents;
            webPage.setTitle(resWeb.getResTitle());
            webPage.setUrl(resWeb.getResUrl());
            webPage.setLogo(resWeb.getResLogo());
            // Only web resources carry a toolbar type; app pages leave it unset.
            webPage.setToolbarType(resWeb.getToolbarType());
        } else if (contents instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) contents;
            webPage.setTitle(appInfo.getName());
            webPage.setUrl(appInfo.getUrl());
            webPage.setLogo(appInfo.getLogoUrl());
        } else {
            return null;
        }
        Attachment attachment = new Attachment();
        // Uses the same type 25 as toAttachment(AttWebPage), so getShareLink reads both through
        // case 25.
        attachment.setAttachmentType(25);
        attachment.setAtt_web(webPage);
        return attachment;
    }

    /** The web page as a web-page card (type 25), null without a page. */
    public static Attachment toAttachment(AttWebPage webPage) {
        if (webPage == null) {
            return null;
        }
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(25);
        attachment.setAtt_web(webPage);
        return attachment;
    }

    /** The address of a chat course card, null without one. */
    public static String getChatCourseLink(Attachment attachment) {
        // Checks only the course field, not the type code, so any attachment that carries a chat
        // course gives its URL.
        if (attachment == null || attachment.getAtt_chat_course() == null) {
            return null;
        }
        return attachment.getAtt_chat_course().getUrl();
    }

    /** The address that shares the attachment: its topic, note, group, notice, web or course link. */
    public static String getShareLink(Attachment attachment) {
        if (attachment == null) {
            return null;
        }
        // Each case reads only the att_* field that this class's builder for that code fills. A
        // type whose field is empty gives null. Types 3 to 6, 10 and 23 fall to the default and
        // return null.
        switch (attachment.getAttachmentType()) {
            case 1:
                return attachment.getAtt_topic() == null ? null : attachment.getAtt_topic().getShareUrl();
            case 2:
                return attachment.getAtt_note() == null ? null : attachment.getAtt_note().getShareUrl();
            case 7:
                return attachment.getAtt_group() == null ? null : attachment.getAtt_group().getShareUrl();
            case 8:
                return attachment.getAtt_notice() == null ? null : attachment.getAtt_notice().getShareUrl();
            case 15:
                // A live card's link is its course URL, the same value getChatCourseLink returns
                // for any caller.
                return getChatCourseLink(attachment);
            case 25:
                return attachment.getAtt_web() == null ? null : attachment.getAtt_web().getUrl();
            default:
                return null;
        }
    }
}
