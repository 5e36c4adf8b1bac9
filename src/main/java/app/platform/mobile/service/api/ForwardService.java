/*
 * Declares the calls the platform modules use to pass content between screens. There are three
 * groups: forwarding contacts, user profiles, conversations and single attachments; building an
 * Attachment from a resource, cloud file, note, note info, notebook, conversation or group; and
 * playing a list of voice attachments. A forward started with a requestCode comes back through the
 * caller's activity. Its request code, result code and intent can then be handed to
 * onActivityResult, which answers with a boolean. setAttachmentProvider hands the service the
 * AttachmentProvider callback it works with, and every other call takes its context, activity or
 * fragment from the caller.
 */
package app.platform.mobile.service.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import app.live.callback.AttachmentProvider;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import java.util.List;

/**
 * Forwarding and building of attachments for the platform modules.
 */
public interface ForwardService {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void forwardToContact(Activity activity, Fragment fragment, ContactPersonInfo contact, Bundle bundle, int requestCode);

    void forwardUserProfile(Context context, UserProfile user);

    void forwardAttachmentsToConversation(Activity activity, ConversationInfo conversationInfo);

    void forwardAttachment(Context context, Attachment attachment);

    void playVoiceAttachments(Context context, List<PlayVoiceAttachment> voices, int from, int[][] otherTypes);

    void setAttachmentProvider(AttachmentProvider callback);

    Attachment buildResourceAttachment(Resource resource, Account account);

    Attachment buildDalneTiaAttachment(DalneTiaFile1 cloudFile);

    Attachment buildNoteAttachment(Context context, Note note, Account account);

    Attachment buildNoteInfoAttachment(Context context, NoteInfo noteInfo);

    Attachment buildNoteBookAttachment(NoteBook noteBook);

    Attachment buildConversationAttachment(ConversationInfo conversationInfo);

    Attachment buildGroupAttachment(Group group);
}
