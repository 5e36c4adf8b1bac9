/*
 * Implements the platform forwarding service and the editor's attachment factory. forwardToContact
 * either opens a share-preview screen for pictures or attachments, or asks for confirmation in a
 * dialog. Both paths end in startCreateChat, which packs the contact and the message bodies into a
 * bundle and opens the create-chat screen for result. The preview path is asynchronous, so the
 * call's activity, fragment, bundle, contact, pictures and request code are kept in instance
 * fields until onActivityResult receives REQUEST_SHARE_TO_CHAT. Other methods hand off to
 * ForwardHelper, ChatSendManager, AttachmentOpener or VoicePlayer, and the factory methods
 * delegate to the build methods.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.activity.ActivityTracker;
import app.attachment.ui.AttachmentOpener;
import app.attachment.ui.VoicePlayer;
import app.chat.forward.ForwardHelper;
import app.chat.group.ChatSendManager;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.live.callback.AttachmentProvider;
import app.module.AttachmentManager;

import app.platform.core.ResourceStrings;
import app.platform.mobile.service.api.ForwardService;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.forward.ShareToChatActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.common.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ForwardServiceImpl implements ForwardService, AttachmentManager.AttachmentFactory {

    /**
     * The request code used for the share-preview screen; onActivityResult leaves every other code
     * to the host.
     */
    public static final int REQUEST_SHARE_TO_CHAT = 65281;
    /**
     * These fields hold the state of the last forwardToContact call that opened the preview. A
     * later call overwrites them, so only the most recent preview can be completed.
     */
    public Fragment fragment;
    public Bundle bundle;
    public Activity activity;
    public ContactPersonInfo contact;
    public ArrayList<ForwardPictureInfo> pictureList;
    public int requestCode;

    /**
     * Static entry for ForwardConfirmListener, which is a separate class and cannot reach the
     * private startCreateChat.
     */
    public static void sendForward(ForwardServiceImpl forwardServiceImpl,Activity activity, Fragment fragment, Bundle bundle, 
                                   ArrayList selList, String content, List pictureList, List imageItems, int requestCode) {
        forwardServiceImpl.startCreateChat(activity,fragment,bundle,selList,content,pictureList,imageItems,requestCode);
    }
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE_TO_CHAT){
            return false;
        }
        // A cancelled preview or a null intent does nothing. The saved state stays until the next
        // forwardToContact replaces it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String text = data.getStringExtra("content");
            ArrayList<ImageItem> imageItems = data.getParcelableArrayListExtra("selectedBmp");
            ArrayList<ContactPersonInfo> selList = new ArrayList<ContactPersonInfo>();
            // The saved contact is the only recipient. The text and selected images returned by
            // the preview are combined with the saved pictures into message bodies.
            selList.add(contact);
            // The saved caller request code is used here, not REQUEST_SHARE_TO_CHAT, so the
            // create-chat result returns under the caller's own code.
            startCreateChat(activity,fragment,bundle,selList,text,pictureList,imageItems,this.requestCode);
        }
        return false;
    }

    @Override
    public void forwardToContact(Activity activity, Fragment fragment, ContactPersonInfo contact, Bundle bundle,
                                 int requestCode) {
        // A fragment's host activity takes precedence. A detached fragment, a missing activity or
        // a null bundle ends the call.
        final Activity act = (fragment != null) ? fragment.getActivity() : activity;
        if (act == null) {return;}
        if (bundle == null) {return;}
        ArrayList<Attachment> attachmentList = bundle.getParcelableArrayList("attachmentList");
        // contact must be non-null, because its name goes into the title or the confirmation
        // message.
        String con = contact.getName();
        ArrayList<ForwardPictureInfo> pictureList = bundle.getParcelableArrayList("pictureList");
        // Pictures take priority: if there are any, the preview opens with both the picture and
        // attachment lists, even when attachments also exist.
        if (pictureList != null && pictureList.size() > 0) {
            this.activity = act;
            this.fragment = fragment;
            this.bundle = bundle;
            this.contact = contact;
            this.pictureList = pictureList;
            this.requestCode = requestCode;
            Intent intent = new Intent(act, ShareToChatActivity.class);
            intent.putExtra("title", act.getString(R.string.comment_send_to) + con);
            if (attachmentList != null && attachmentList.size() > 0) {
                intent.putParcelableArrayListExtra("attachment", attachmentList);
            }
            intent.putParcelableArrayListExtra("pictureList", pictureList);
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_SHARE_TO_CHAT);
            } else {
                act.startActivityForResult(intent, REQUEST_SHARE_TO_CHAT);
            }
        } else if (attachmentList != null && !attachmentList.isEmpty()) {
            this.activity = act;
            this.fragment = fragment;
            this.bundle = bundle;
            this.contact = contact;
            this.pictureList = pictureList;
            this.requestCode = requestCode;
            Intent intent = new Intent(act, ShareToChatActivity.class);
            intent.putExtra("title", ResourceStrings.getString(R.string.comment_send_to) + con);
            intent.putParcelableArrayListExtra("attachment", attachmentList);
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_SHARE_TO_CHAT);
            } else {
                act.startActivityForResult(intent, REQUEST_SHARE_TO_CHAT);
            }
        } else {
            // With nothing to preview, the user confirms in a dialog. OK forwards through
            // ForwardConfirmListener; cancel only dismisses, and the instance fields stay
            // untouched in both cases.
            CustomDialog dialog = new CustomDialog(act);
            dialog.setMessageText("确定转发给：\n\n" + con);
            dialog.setCancelButton("取消", new DismissClickListener(this,dialog));
            dialog.setOkButton("确定", new ForwardConfirmListener(this,dialog, contact, act, fragment, bundle, pictureList,
                    requestCode));
            dialog.show();
        }
    }

    @Override
    public void forwardUserProfile(Context context, UserProfile user) {
        UserForwordInfo userForwordInfo = UserForwordInfo.castUserInfo(user);
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(20);
        sourceData.setUserForwordInfo(userForwordInfo);
        ForwardHelper.forward(context,sourceData);
    }

    @Override
    public void forwardAttachmentsToConversation(Activity activity, ConversationInfo conversationInfo) {
        if (activity == null){
            return;
        }
        // Attachments come from the activity's launching intent, not a parameter. A missing or
        // empty list returns before anything is sent.
        List<Attachment> list = activity.getIntent().getParcelableArrayListExtra("attachmentList");
        if (list == null || list.isEmpty()) {return;}
        ChatSendManager chatSendManager = new ChatSendManager(activity);
        chatSendManager.setConversation(conversationInfo);
        // ForwardResultTask handles the toasts, opening the conversation and closing this activity
        // once sending completes.
        chatSendManager.sendAttachments(list,new ForwardResultTask(this,activity,conversationInfo));

    }
    @Override
    public void forwardAttachment(Context context, Attachment attachment) {
        // Course info is tagged only when the context is an Activity whose intent carries a
        // non-empty classId and the attachment is of type 15. In that case the course info, if
        // present, gets that class id before opening; in every other case the attachment opens
        // unchanged.
        if (context instanceof Activity){
            Intent intent = ((Activity)context).getIntent();
            if (intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("classId"))){
                if (attachment.getAttachmentType() == 15) {
                    AttChatCourse attChatCourse = attachment.getAtt_chat_course();
                    if (attChatCourse != null && attChatCourse.getCourseInfo() != null) {
                        attChatCourse.getCourseInfo().setClassid(intent.getStringExtra("classId"));
                    }
                }
            }
        }

        AttachmentOpener.openAttachment(context,attachment);
    }

    @Override
    public void playVoiceAttachments(Context context, List<PlayVoiceAttachment> voices, int from, int[][] otherTypes) {
        // Playback is tied to the top tracked activity rather than the passed context. Null or
        // empty voice lists are ignored.
        if (voices != null && !voices.isEmpty()){
            VoicePlayer.getInstance().play(ActivityTracker.getInstance().getTopActivity(),
                    voices,from,otherTypes);

        }
    }

    @Override
    public void setAttachmentProvider(AttachmentProvider callback) {
        // Null clears the opener's playlist callback. Any other provider is wrapped in
        // AttachmentSupplier, so the voice widget asks it for the list each time it needs one.
        if (callback == null){
            AttachmentOpener.setPlaylistCallback((ViewAttachmentNewVoice.PlaylistCallback)null);
        }else {
            AttachmentOpener.setPlaylistCallback(new AttachmentSupplier(this,callback));
        }
    }

    @Override
    public Attachment buildResourceAttachment(Resource resource, Account account) {
        return ForwardHelper.fromResource(resource,account);
    }

    @Override
    public Attachment buildDalneTiaAttachment(DalneTiaFile1 cloudFile) {
        return ForwardHelper.fromCloudFile(cloudFile);
    }

    @Override
    public Attachment buildNoteAttachment(Context context, Note note, Account account) {
        return ForwardHelper.fromNote(context,note,account);
    }

    @Override
    public Attachment buildNoteInfoAttachment(Context context, NoteInfo noteInfo) {
        return ForwardHelper.fromNoteInfo(context,noteInfo);
    }

    @Override
    public Attachment buildNoteBookAttachment(NoteBook noteBook) {
        return ForwardHelper.fromNoteBook(noteBook);
    }

    @Override
    public Attachment buildConversationAttachment(ConversationInfo conversationInfo) {
        return ForwardHelper.fromConversation(conversationInfo);
    }

    @Override
    public Attachment buildGroupAttachment(Group group) {
        return ForwardHelper.fromGroup(group);
    }

    private void startCreateChat(Activity activity, Fragment fragment, Bundle bundle, 
                                 ArrayList<ContactPersonInfo> selList, String text, List<ForwardPictureInfo> pictures , 
                                 List<ImageItem> imageItems,int requestCode) {
        // selList must be non-null. An empty list only shows a "please select a contact" toast and
        // opens nothing.
        if (selList.isEmpty()) {
            ToastUtils2.show(activity,"请选择联系人");
            return;
        }
        Intent intent = new Intent(activity, CreateChatOrAddMemberActivity.class);
        // A null bundle is replaced with a new one. A caller's bundle is changed in place, so the
        // selection and bodies stay in that object.
        if (bundle == null) {
            bundle = new Bundle();
        }
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        selPersonInfo.list_person.addAll(selList);
        bundle.putParcelable("selPersonInfo", selPersonInfo);
        // Bodies are ordered as text, then picked images, then local pictures, and any the helper
        // returns as null are dropped. For example, text "hi" with two image items and one picture
        // gives 4 bodies, or 3 if the picture's local path yields null.
        ArrayList<ChatMessageBody> msgBodyList = new ArrayList<ChatMessageBody>();
        if (!TextUtils.isEmpty(text)) {
            msgBodyList.add(ForwardHelper.createTextBody(text));
        }
        if (imageItems != null && !imageItems.isEmpty()) {
            for (ImageItem imageItem : imageItems) {
                ChatMessageBody messageBody = ForwardHelper.createImageBody(imageItem);
                if (messageBody != null){
                    msgBodyList.add(messageBody);
                }
            }
        }
        if (pictures != null && pictures.size() > 0) {
            for (ForwardPictureInfo info : pictures) {
                ChatMessageBody messageBody = ForwardHelper.createLocalImageBody(info.getLocalPath());
                if(messageBody != null){
                    msgBodyList.add(messageBody);
                }
            }
        }
        // The key is left out when there are no bodies, so the create-chat screen then receives
        // only the person selection.
        if (!msgBodyList.isEmpty()) {
            bundle.putParcelableArrayList("chatMessageBodyList", msgBodyList);
        }
        intent.putExtras(bundle);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // ---- the editor's attachment factory (AttachmentManager.AttachmentFactory) on the same builders ----

    @Override
    public Attachment fromConversation(ConversationInfo info) {
        // Each factory method here forwards to its matching build method; fromNote passes its
        // Activity as the Context.
        return buildConversationAttachment(info);
    }

    @Override
    public Attachment fromDalneTiaFile(DalneTiaFile1 file) {
        return buildDalneTiaAttachment(file);
    }

    @Override
    public Attachment fromGroup(Group group) {
        return buildGroupAttachment(group);
    }

    @Override
    public Attachment fromNote(Activity activity, Note note, Account account) {
        return buildNoteAttachment(activity, note, account);
    }

    @Override
    public Attachment fromNoteBook(NoteBook book) {
        return buildNoteBookAttachment(book);
    }

    @Override
    public Attachment fromResource(Resource resource, Account account) {
        return buildResourceAttachment(resource, account);
    }
}
