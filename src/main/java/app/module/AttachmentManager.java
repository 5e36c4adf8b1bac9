/*
 * Lets the editor reach other modules without depending on them. Modules pass objects that
 * implement the nested interfaces to register, and the typed getters find them by class through
 * get. Lookups scan the shared list from its end, so a later registration of the same interface
 * shadows an earlier one. register and get are synchronized on the class, but the list is public
 * and can be changed outside that lock. Every getter returns null until a matching service is
 * registered, so callers must check the result before use.
 */
package app.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.arch.lifecycle.Observer;
import android.support.v4.app.Fragment;
import android.view.View;

import app.attachment.ui.AttachmentUploadListener;
import app.live.callback.GroupListCallback;
import app.live.callback.ResourceListCallback;
import app.live.callback.VoidCallback;
import app.net.resource.Resource2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the editor asks of the other modules (pickers, viewers, playback, calls, the
 * attachment resolver and factory), registered at start and found by the type asked for.
 */
public class AttachmentManager {

    /**
     * Holds every registered object in registration order, duplicates included; one object that
     * implements several interfaces answers for each of them.
     */
    public static final List<Object> services = new ArrayList<>();

    /**
     * Appends without checking type or duplicates; a registered null is never matched by get,
     * because isInstance(null) is false.
     */
    public static synchronized void register(Object service) {
        services.add(service);
    }

    /** The last registered service of the given type, or null when none is. */
    public static synchronized <T> T get(Class<T> type) {
        // Walking backward makes the newest match win: if A and then B are registered, both
        // PickerLauncher, get returns B.
        for (int i = services.size() - 1; i >= 0; i--) {
            Object service = services.get(i);
            // isInstance also matches subtypes, so asking for Launcher returns whichever
            // ViewerLauncher, MicroPicker or PreviewLauncher was registered last.
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    /** Opens a page (web viewer, preview, micro-course list) for a result. */
    public interface Launcher {
        void launch(Activity activity, Fragment fragment, Bundle args, int requestCode);
    }

    /**
     * The three Launcher subtypes add no methods; they only let get tell the pages apart by type.
     */
    public interface ViewerLauncher extends Launcher {
    }

    public interface MicroPicker extends Launcher {
    }

    public interface PreviewLauncher extends Launcher {
    }

    /** The pickers the editor's tools open; each hands its pick back to the fragment's result. */
    public interface PickerLauncher {
        void openFilePicker(Activity activity, Fragment fragment, View anchor, int fileRequestCode, int chatRequestCode);

        void openDiscussPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode);

        void openAlbumPicker(Activity activity, Fragment fragment, Bundle args, int requestCode);

        void openVoteQuestionPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode);

        void openPersonPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode);

        void openMissionPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode);

        void openGradePicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode);

        void openDalneTiaPicker(Context context, Fragment fragment, int mode, ArrayList<String> classIds, int requestCode);

        void openLocationPicker(Activity activity, Fragment fragment, Bundle args, int requestCode);

        void openLinkerPicker(Activity activity, Fragment fragment, Bundle args, int requestCode);

        void openCamera(Activity activity, Fragment fragment, JCameraConfig config, int requestCode);

        /**
         * Unlike the other pickers, this one answers through the callback and not through a
         * fragment result.
         */
        void openGroupPicker(Activity activity, GroupListCallback callback);

        /**
         * Receives the books and notes already chosen and the most of each that may be picked,
         * with separate request codes for picking and selecting.
         */
        void openNotePicker(Activity activity, Fragment fragment, int pickRequestCode, int selectRequestCode,
                            ArrayList<NoteBook> noteBooks, ArrayList<Note> notes, int maxBooks, int maxNotes);

        void openResourcePicker(Activity activity, Fragment fragment, int requestCode, ResourceListCallback callback);

        void openVideoPicker(Activity activity, Fragment fragment, Bundle args, int requestCode);

        void openRedPacket(Activity activity, Fragment fragment, Bundle args, int requestCode);
    }

    /** The voice attachment being played, and who hears its changes. */
    public interface Playback {
        Attachment getCurrentAttachment();

        /**
         * A plain int whose values are defined by the registered implementation.
         */
        int getVoiceStatus();

        /**
         * Pair each addCallback with removeCallback when the listener's owner goes away.
         */
        void addCallback(VoidCallback callback);

        void removeCallback(VoidCallback callback);
    }

    /** The voice call in progress, if any. */
    public interface CallMonitor {
        boolean isInVoiceCall();

        void openConversationPicker(Activity activity, Fragment fragment, Bundle args, int requestCode);
    }

    /** Whether a live class in progress forbids starting another (with a tip when asked). */
    public interface CallManager {
        boolean checkLiveConflict(boolean showTip);
    }

    /** Uploads and resolves picked files into attachments. */
    public interface Resolver {
        /**
         * Upload listeners and list listeners are registered separately; removeUploadCallback is
         * the matching remove for addUploadListener.
         */
        void addUploadListener(AttachmentUploadListener listener);

        void removeUploadCallback(AttachmentUploadListener listener);

        void addListCallback(AttachmentUploadListener listener);

        void removeListCallback(AttachmentUploadListener listener);

        ArrayList<DalneTiaFile1> resolveChat(String value, Account account);

        List<Attachment> resolveFiles(ArrayList files);

        /** Fetches the cloud-disk token the media details of picked videos and audios are asked with. */
        void loadMediaInfo(Context context, Observer<Resource2<UserToken>> observer);

        boolean isVideoFile(AttDalneTiaFile file);

        boolean isAudioFile(AttDalneTiaFile file);
    }

    /** Makes the attachment of a picked item. */
    public interface AttachmentFactory {
        Attachment fromConversation(ConversationInfo info);

        Attachment fromDalneTiaFile(DalneTiaFile1 file);

        Attachment fromGroup(Group group);

        Attachment fromNote(Activity activity, Note note, Account account);

        Attachment fromNoteBook(NoteBook book);

        Attachment fromResource(Resource resource, Account account);
    }

    /**
     * Each getter below is get with a fixed type and returns null when no module registered one.
     */
    public static ViewerLauncher getViewerLauncher() {
        return get(ViewerLauncher.class);
    }

    public static MicroPicker getMicroPicker() {
        return get(MicroPicker.class);
    }

    public static PreviewLauncher getPreviewLauncher() {
        return get(PreviewLauncher.class);
    }

    public static PickerLauncher getPickerLauncher() {
        return get(PickerLauncher.class);
    }

    public static Playback getPlayback() {
        return get(Playback.class);
    }

    public static CallMonitor getCallMonitor() {
        return get(CallMonitor.class);
    }

    public static CallManager getCallManager() {
        return get(CallManager.class);
    }

    public static Resolver getResolver() {
        return get(Resolver.class);
    }

    public static AttachmentFactory getAttachmentFactory() {
        return get(AttachmentFactory.class);
    }
}
