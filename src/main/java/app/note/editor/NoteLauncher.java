/*
 * Builds Intents that open CreateNoteActivity and launches them from a Fragment, an Activity or a
 * plain Context, filling in a default notebook from the selected folder when none is given. The
 * startNoteEditor and startNoteEditor2 overloads fill in defaults and lead to two full builders:
 * one carries course, class and source extras, the other carries a note id. The openNoteById and
 * fetchAndOpenNote paths first load notebook data through ApiLoaderTask and hand their arguments
 * to a callback, guarded by the shared static loading flag. showNoteMenu shows a bottom popup kept
 * in static fields, and a static listener is told after each editor launch.
 */
package app.note.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import app.api.urls.ApiUrls;
import app.cover.DialogManager;
import app.common.task.ApiLoaderTask;
import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import app.note.detail.NoteMenuPopup;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds a context and notebook manager for the instance overload of startNoteEditor, while most
 * entry points are static and share the static loading flag, popup, owner reference and listener.
 */
public class NoteLauncher {
    /**
     * Launch context for the instance startNoteEditor overload; it is passed there with a null
     * fragment, so a result comes back only if this context is an Activity.
     */
    public Context context;
    public NoteBookManager noteManager;
    public ApiLoaderTask<NoteBook> loaderTask;

    /**
     * Shared by all static loader entry points: when true, openNoteById, fetchAndOpenNote and
     * fetchAndOpenNoteWithExtra return immediately. In this class only setLoading writes it, and
     * these methods only ever pass true, so it stays true until some caller passes false.
     */
    public static boolean loading;
    /**
     * Popup reused across calls; showNoteMenu decides when it is rebuilt.
     */
    public static NoteMenuPopup menuDialog;
    /**
     * Activity that built menuDialog, held weakly so the identity check in showNoteMenu does not
     * itself keep that Activity reachable; once the reference is cleared, get() returns null,
     * which never matches a non-null Activity, so the next call rebuilds the popup.
     */
    private static WeakReference<Activity> menuOwner;

    public static NoteLauncher instance;

    public NoteLauncher(Context context) {
        this.context = context;
        this.noteManager = NoteBookManager.getInstance(this.context);
    }

    /**
     * Writes the shared loading flag and returns the same value it was given, so it can be used
     * inline inside a condition.
     */
    public static boolean setLoading(boolean loading) {
        NoteLauncher.loading = loading;
        return loading;
    }

    /**
     * Full builder for the new-editor path: resolves the launch context, fills the default
     * notebook, copies the arguments into extras and starts CreateNoteActivity. Unlike the noteId
     * builder below, it always sets useNewEditor to true and adds courseId, classId and extraFrom
     * under IntentExtras.extraFrom, and it has no noteId extra.
     */
    public static void startNoteEditor2(Context context,
                                     Fragment fragment,
                                     NoteBook noteBook,
                                     String releateId,
                                     ArrayList<Attachment> mAttachments,
                                     boolean isPersonGroupDynamic,
                                     boolean canChangeFolder,
                                     boolean isSaveDraft,
                                     boolean isShowSaveDraftPmt,
                                     boolean isReadNoteDraft,
                                     ArrayList<ForwardPictureInfo> pictures,
                                     boolean needReturnData,
                                     int requestCode,
                                     String title,
                                     String content,
                                     PageMark pageMark,
                                     CBook cBook,
                                     String courseId,
                                     String classId,
                                     int extraFrom) {
        // With neither a Context nor a Fragment there is nothing to build the Intent from, so the
        // call is dropped silently and the listener is not notified.
        if (context == null && fragment == null) {
            return;
        }
        // An explicit context wins over the fragment's. For example, passing both an application
        // context and a fragment builds the Intent with the application context but still launches
        // through the fragment below.
        Context ctx = context == null ? fragment.getContext() : context;
        Intent intent = new Intent(ctx, CreateNoteActivity.class);
        // Attachments and the optional extras further down are only added when present, so the
        // editor sees a missing key instead of a null value; noteBook, releateId, courseId and
        // classId are put even when null.
        if (mAttachments != null)
            intent.putExtra("listAttachment", mAttachments);
        // Default notebook when none is given, decided by the folder id from FolderSelector
        // queried with 1. An id of "-1" yields a fresh NoteBook whose cid is "-1"; any other
        // non-empty id is looked up in NoteBookManager; an empty or null id leaves noteBook null.
        if (noteBook == null) {
            String folderId = FolderSelector.getFolderId(ctx, 1);
            if (!TextUtils.isEmpty(folderId)) {
                if ("-1".equals(folderId)) {
                    noteBook = new NoteBook();
                    noteBook.setCid("-1");
                } else {
                    noteBook = NoteBookManager.getInstance(ctx).getNoteBook(folderId);
                }
            }
        }
        // The cast selects the Parcelable overload of putExtra, so a null notebook is stored as a
        // null Parcelable under noteBook; cBook below is cast the same way.
        intent.putExtra("noteBook", (android.os.Parcelable) noteBook);
        intent.putExtra("isPersonGroupDynamic", isPersonGroupDynamic);
        intent.putExtra("releateId", releateId);
        intent.putExtra("canChangeFolder", canChangeFolder);
        intent.putExtra("isSaveDraft", isSaveDraft);
        intent.putExtra("isShowSaveDraftPmt", isShowSaveDraftPmt);
        intent.putExtra("isReadNoteDraft", isReadNoteDraft);
        intent.putExtra("needReturnData", needReturnData);
        intent.putExtra("useNewEditor", true);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        intent.putExtra(IntentExtras.extraFrom, extraFrom);
        if (pictures != null)
            intent.putExtra("pictureList", pictures);
        // StringUtils3.isEmpty decides; a title or content it reports as empty is left out, so the
        // key is absent rather than blank.
        if (!StringUtils3.isEmpty(title))
            intent.putExtra("title", title);
        if (!StringUtils3.isEmpty(content))
            intent.putExtra("content", content);
        if (pageMark != null)
            intent.putExtra("pageMark", pageMark);
        if (cBook != null)
            intent.putExtra("cBook", (android.os.Parcelable) cBook);
        // Launch order: with a fragment, the result comes back to that fragment with requestCode;
        // otherwise an Activity context starts for a result; any other context uses plain
        // startActivity, and requestCode is then not used.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        // The static listener is notified after every launch that passed the null check; the early
        // return above skips it.
        if (listener != null) {
            listener.onLaunched();
        }
    }

    /**
     * Seventeen-argument form without course data; it resolves to the startNoteEditor2 overload
     * that supplies null courseId, null classId and extraFrom 0.
     */
    public static void startNoteEditor(Context context,
                                       Fragment fragment,
                                       NoteBook noteBook,
                                       String releateId,
                                       ArrayList acceptAttachments,
                                       boolean isShowAddPersonGroupDynamic,
                                       boolean canChangeFolder,
                                       boolean isSaveDraft,
                                       boolean isShowSaveDraftPmt,
                                       boolean isReadNoteDraft,
                                       ArrayList acceptPictures,
                                       boolean needReturnData,
                                       int createNoteRequest,
                                       String title,
                                       String content,
                                       PageMark pageMark, CBook cBook) {
        startNoteEditor2(context, fragment, noteBook, releateId, acceptAttachments, isShowAddPersonGroupDynamic,
                canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, acceptPictures, needReturnData,
                createNoteRequest, title, content, pageMark, cBook);
    }

    /**
     * Adds a noteId and goes to the noteId builder, which puts noteId but sets no useNewEditor,
     * courseId, classId or extraFrom extras.
     */
    public static void startNoteEditor(Context context,
                                 Fragment fragment,
                                 NoteBook noteBook,
                                 String releateId,
                                 ArrayList acceptAttachments,
                                 boolean isShowAddPersonGroupDynamic,
                                 boolean canChangeFolder,
                                 boolean isSaveDraft,
                                 boolean isShowSaveDraftPmt,
                                 boolean isReadNoteDraft,
                                 ArrayList acceptPictures,
                                 boolean needReturnData,
                                 int createNoteRequest,
                                 String title,
                                 String content,
                                 PageMark pageMark, CBook cBook,
                                 String noteId) {
        startNoteEditor2(context, fragment, noteBook, releateId, acceptAttachments, isShowAddPersonGroupDynamic,
                canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, acceptPictures, needReturnData,
                createNoteRequest, title, content, pageMark, cBook, noteId);
    }

    /**
     * Same parameters as the full builder and delegates to it unchanged.
     */
    public static void startNoteEditor(Context context,
                                       Fragment fragment,
                                       NoteBook noteBook,
                                       String releateId,
                                       ArrayList acceptAttachments,
                                       boolean isShowAddPersonGroupDynamic,
                                       boolean canChangeFolder,
                                       boolean isSaveDraft,
                                       boolean isShowSaveDraftPmt,
                                       boolean isReadNoteDraft,
                                       ArrayList acceptPictures,
                                       boolean needReturnData,
                                       int createNoteRequest,
                                       String title,
                                       String content,
                                       PageMark pageMark,
                                       CBook cBook,
                                       String courseId,
                                       String classId,
                                       int extraFrom) {
        startNoteEditor2(context, fragment, noteBook, releateId, acceptAttachments, isShowAddPersonGroupDynamic,
                canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, acceptPictures, needReturnData,
                createNoteRequest, title, content, pageMark, cBook, courseId, classId, extraFrom);
    }


    /**
     * Supplies null courseId and classId and an extraFrom of 0, then runs the full builder, so
     * useNewEditor is still set to true.
     */
    public static void startNoteEditor2(Context context,
                                         Fragment fragment,
                                         NoteBook noteBook,
                                         String releateId,
                                         ArrayList<Attachment> mAttachments,
                                         boolean isPersonGroupDynamic,
                                         boolean canChangeFolder,
                                         boolean isSaveDraft,
                                         boolean isShowSaveDraftPmt,
                                         boolean isReadNoteDraft,
                                         ArrayList<ForwardPictureInfo> pictures,
                                         boolean needReturnData,
                                         int requestCode,
                                         String title,
                                         String content,
                                         PageMark pageMark,
                                         CBook cBook) {
        startNoteEditor2(context, fragment, noteBook, releateId, mAttachments, isPersonGroupDynamic,
                canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, pictures,
                needReturnData, requestCode, title, content, pageMark, cBook, null, null, 0);
    }


    /**
     * Builder that follows the full one step by step but adds the noteId extra, put even when
     * null, and omits useNewEditor, courseId, classId and extraFrom.
     */
    public static void startNoteEditor2(Context context,
                                         Fragment fragment,
                                         NoteBook noteBook,
                                         String releateId,
                                         ArrayList<Attachment> mAttachments,
                                         boolean isPersonGroupDynamic,
                                         boolean canChangeFolder,
                                         boolean isSaveDraft,
                                         boolean isShowSaveDraftPmt,
                                         boolean isReadNoteDraft,
                                         ArrayList<ForwardPictureInfo> pictures,
                                         boolean needReturnData,
                                         int requestCode,
                                         String title,
                                         String content,
                                         PageMark pageMark,
                                         CBook cBook,
                                         String noteId) {
        if (context == null && fragment == null) {
            return;
        }
        Context ctx = context == null ? fragment.getContext() : context;
        Intent intent = new Intent(ctx, CreateNoteActivity.class);
        if (mAttachments != null)
            intent.putExtra("listAttachment", mAttachments);
        // Same default-notebook rule as the full builder: "-1" gives a placeholder with cid "-1",
        // another id is looked up, and an empty id leaves it null.
        if (noteBook == null) {
            String folderId = FolderSelector.getFolderId(ctx, 1);
            if (!TextUtils.isEmpty(folderId)) {
                if ("-1".equals(folderId)) {
                    noteBook = new NoteBook();
                    noteBook.setCid("-1");
                } else {
                    noteBook = NoteBookManager.getInstance(ctx).getNoteBook(folderId);
                }
            }
        }
        intent.putExtra("noteBook", (android.os.Parcelable) noteBook);
        intent.putExtra("noteId", noteId);
        intent.putExtra("isPersonGroupDynamic", isPersonGroupDynamic);
        intent.putExtra("releateId", releateId);
        intent.putExtra("canChangeFolder", canChangeFolder);
        intent.putExtra("isSaveDraft", isSaveDraft);
        intent.putExtra("isShowSaveDraftPmt", isShowSaveDraftPmt);
        intent.putExtra("isReadNoteDraft", isReadNoteDraft);
        intent.putExtra("needReturnData", needReturnData);
        if (pictures != null)
            intent.putExtra("pictureList", pictures);
        if (!StringUtils3.isEmpty(title))
            intent.putExtra("title", title);
        if (!StringUtils3.isEmpty(content))
            intent.putExtra("content", content);
        if (pageMark != null)
            intent.putExtra("pageMark", pageMark);
        if (cBook != null)
            intent.putExtra("cBook", (android.os.Parcelable) cBook);
        // Same launch order and listener notification as the full builder.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        if (listener != null) {
            listener.onLaunched();
        }
    }

    /**
     * Instance shortcut that launches with this object's context and no fragment, so a result
     * returns only if that context is an Activity. needReturnData is false and title, content,
     * pageMark and cBook are null; it ends in the full builder through the null and 0 defaults.
     */
    public void startNoteEditor(int createNoteRequest,
                              String releateId,
                              ArrayList<Attachment> acceptAttachments,
                              boolean isShowAddPersonGroupDynamic,
                              boolean canChangeFolder,
                              boolean isSaveDraft,
                              boolean isShowSaveDraftPmt,
                              boolean isReadNoteDraft,
                              ArrayList<ForwardPictureInfo> acceptPictures) {
        startNoteEditor2(context, null, null, releateId, acceptAttachments, isShowAddPersonGroupDynamic,
                canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, acceptPictures, false,
                createNoteRequest, null, null, null, null);
    }

    /**
     * Shorter form that passes null title, pageMark, cBook and cid to the loading overload below.
     */
    public static void openNoteById(Context context,
                                    Fragment fragment,
                                    int mid,
                                    String releateId,
                                    ArrayList<Attachment> acceptAttachments,
                                    boolean isShowAddPersonGroupDynamic,
                                    boolean canChangeFolder,
                                    boolean isSaveDraft,
                                    boolean isShowSaveDraftPmt,
                                    boolean isReadNoteDraft,
                                    ArrayList<ForwardPictureInfo> acceptPictures,
                                    boolean needReturnData,
                                    int extraFrom) {
        openNoteById(context, fragment, mid, releateId, acceptAttachments, isShowAddPersonGroupDynamic, canChangeFolder,
                isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft, acceptPictures, needReturnData, extraFrom,
                null, null, null, null);
    }

    /**
     * Loads a notebook by numeric id and lets ShareNoteCallback continue with the caller's
     * arguments when the request finishes. It returns without effect when no context or fragment
     * is given, or when another load is flagged as running.
     */
    public static void openNoteById(Context context,
                                    Fragment fragment,
                                    int mid,
                                    String releateId,
                                    ArrayList<Attachment> acceptAttachments,
                                    boolean isShowAddPersonGroupDynamic,
                                    boolean canChangeFolder,
                                    boolean isSaveDraft,
                                    boolean isShowSaveDraftPmt,
                                    boolean isReadNoteDraft,
                                    ArrayList<ForwardPictureInfo> acceptPictures,
                                    boolean needReturnData,
                                    int extraFrom,
                                    String title,
                                    PageMark pageMark,
                                    CBook cBook,
                                    String cid) {
        if (context == null && fragment == null) return;
        // Guard against overlapping loads: a second call while loading is true is dropped, not
        // queued.
        if (loading) return;
        Context ctx = context == null ? fragment.getContext() : context;
        // The int id is turned into a string by concatenation, so mid 42 becomes "42", and
        // ApiUrls.fixedNotebookUrl combines it with cid.
        String url = ApiUrls.fixedNotebookUrl("" + mid, cid);
        // Set before the task starts, so a call that arrives during the request is rejected by the
        // check above; nothing in this method resets it.
        setLoading(true);
        ShareNoteCallback callback = new ShareNoteCallback(ctx, mid, fragment, releateId, acceptAttachments,
                isShowAddPersonGroupDynamic, canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft,
                acceptPictures, needReturnData, extraFrom, title, pageMark, cBook);
        // The task is typed to parse the response as a NoteBook and receives the URL both at
        // construction and as its execute argument.
        new ApiLoaderTask<NoteBook>(ctx, url, NoteBook.class, callback).execute(url);
    }

    /**
     * Same request as the form above, but it uses ShareNoteExtCallback, which also receives aid,
     * pid and cataid; cid only goes into the URL.
     */
    public static void openNoteById(Context context,
                                    Fragment fragment,
                                    int mid,
                                    String releateId,
                                    ArrayList<Attachment> acceptAttachments,
                                    boolean isShowAddPersonGroupDynamic,
                                    boolean canChangeFolder,
                                    boolean isSaveDraft,
                                    boolean isShowSaveDraftPmt,
                                    boolean isReadNoteDraft,
                                    ArrayList<ForwardPictureInfo> acceptPictures,
                                    boolean needReturnData,
                                    int extraFrom,
                                    String title,
                                    PageMark pageMark,
                                    CBook cBook,
                                    String cid,
                                    String aid,
                                    String pid,
                                    int cataid) {
        if (context == null && fragment == null) return;
        if (loading) return;
        Context ctx = context == null ? fragment.getContext() : context;
        String url = ApiUrls.fixedNotebookUrl("" + mid, cid);
        setLoading(true);
        ShareNoteExtCallback callback = new ShareNoteExtCallback(ctx, mid, fragment, releateId, acceptAttachments,
                isShowAddPersonGroupDynamic, canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft,
                acceptPictures, needReturnData, extraFrom, title, pageMark, cBook, aid, pid, cataid);
        new ApiLoaderTask<NoteBook>(ctx, url, NoteBook.class, callback).execute(url);
    }

    /**
     * Fetches a book's notebook by uid, resource path, aid, book type and cid, loading the
     * response as a raw String for ShareNoteJsonCallback; unlike openNoteById, no releateId or
     * numeric id reaches the callback.
     */
    public static void fetchAndOpenNote(Context context,
                                        Fragment fragment,
                                        String uid,
                                        String resPath,
                                        String aid,
                                        int bookType,
                                        ArrayList<Attachment> acceptAttachments,
                                        boolean isShowAddPersonGroupDynamic,
                                        boolean canChangeFolder,
                                        boolean isSaveDraft,
                                        boolean isShowSaveDraftPmt,
                                        boolean isReadNoteDraft,
                                        ArrayList<ForwardPictureInfo> acceptPictures,
                                        boolean needReturnData,
                                        int extraFrom,
                                        String title,
                                        PageMark pageMark,
                                        CBook cBook,
                                        String cid) {
        if (context == null && fragment == null) return;
        if (loading) return;
        Context ctx = context == null ? fragment.getContext() : context;
        String url = ApiUrls.getBookNoteBookUrl(uid, resPath, aid, bookType, cid);
        setLoading(true);
        ShareNoteJsonCallback callback = new ShareNoteJsonCallback(ctx, fragment, acceptAttachments,
                isShowAddPersonGroupDynamic, canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft,
                acceptPictures, needReturnData, extraFrom, title, pageMark, cBook);
        new ApiLoaderTask<String>(ctx, url, String.class, callback).execute(url);
    }

    /**
     * Builds the book notebook URL with an empty cid and instead hands urlExtra to
     * ShareNoteJsonTextCallback together with the other arguments; it shares the same loading
     * guard.
     */
    public static void fetchAndOpenNoteWithExtra(Context context,
                                        Fragment fragment,
                                        String uid,
                                        String resPath,
                                        String aid,
                                        int bookType,
                                        ArrayList<Attachment> acceptAttachments,
                                        boolean isShowAddPersonGroupDynamic,
                                        boolean canChangeFolder,
                                        boolean isSaveDraft,
                                        boolean isShowSaveDraftPmt,
                                        boolean isReadNoteDraft,
                                        ArrayList<ForwardPictureInfo> acceptPictures,
                                        boolean needReturnData,
                                        int extraFrom,
                                        String title,
                                        PageMark pageMark,
                                        CBook cBook,
                                        String urlExtra) {
        if (context == null && fragment == null) return;
        if (loading) return;
        Context ctx = context == null ? fragment.getContext() : context;
        String url = ApiUrls.getBookNoteBookUrl(uid, resPath, aid, bookType, "");
        setLoading(true);
        ShareNoteJsonTextCallback callback = new ShareNoteJsonTextCallback(ctx, fragment, acceptAttachments,
                isShowAddPersonGroupDynamic, canChangeFolder, isSaveDraft, isShowSaveDraftPmt, isReadNoteDraft,
                acceptPictures, needReturnData, extraFrom, title, pageMark, cBook, urlExtra);
        new ApiLoaderTask<String>(ctx, url, String.class, callback).execute(url);
    }

    /**
     * Convenience form with no fragment and a checkedType of 0; refreshTag becomes 0 through the
     * next overloads.
     */
    public static void showNoteMenu(Activity activity,
                                    int createRequest,
                                    int choiceRequest,
                                    ArrayList<Note> acceptNotes,
                                    ArrayList<NoteBook> acceptNoteBooks) {
        showNoteMenu(activity, null, createRequest, choiceRequest, acceptNotes, acceptNoteBooks, 0);
    }

    public static void showNoteMenu(Activity activity,
                                    Fragment fragment,
                                    int createRequest,
                                    int choiceRequest,
                                    ArrayList<Note> acceptNotes,
                                    ArrayList<NoteBook> acceptNoteBooks) {
        showNoteMenu(activity, fragment, createRequest, choiceRequest, acceptNotes, acceptNoteBooks, 0);
    }

    /**
     * Supplies a refreshTag of 0.
     */
    public static void showNoteMenu(Activity activity,
                                    Fragment fragment,
                                    int createRequest,
                                    int choiceRequest,
                                    ArrayList<Note> acceptNotes,
                                    ArrayList<NoteBook> acceptNoteBooks,
                                    int checkedType) {
        showNoteMenu(activity, fragment, createRequest, choiceRequest, acceptNotes, acceptNoteBooks, checkedType, 0);
    }

    /**
     * Shows the bottom note menu; the Activity used is the given one or, when that is null, the
     * fragment's.
     */
    public static void showNoteMenu(Activity activity,
                                    Fragment fragment,
                                    int createRequest,
                                    int choiceRequest,
                                    ArrayList<Note> acceptNotes,
                                    ArrayList<NoteBook> acceptNoteBooks,
                                    int checkedType,
                                    int refreshTag) {
        if (activity == null && fragment == null) {
            return;
        }
        Activity act = activity == null ? fragment.getActivity() : activity;
        // The popup is kept in a static field and reused only by the Activity that created it;
        // a call from another Activity builds a new one. The two action labels are set only at
        // creation.
        if (menuDialog == null || menuOwner == null || menuOwner.get() != act) {
            menuDialog = new NoteMenuPopup(act);
            menuOwner = new WeakReference<Activity>(act);
            menuDialog.setActionOneText(act.getResources().getString(R.string.dynamic_my_note));
            menuDialog.setActionTwoText(act.getResources().getString(R.string.meeting_write_note));
        }
        // The listener is replaced on every call, so a reused popup acts on this call's notes,
        // notebooks, request codes, fragment and flags rather than on those of an earlier call.
        menuDialog.setListener(new NoteSelectionActions(checkedType, acceptNotes, acceptNoteBooks,
                refreshTag, fragment, choiceRequest, act, createRequest));
        // Anchored to the window's decor view at the bottom, with no offset.
        menuDialog.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Registered with the DialogManager singleton each time it is shown, including when the
        // same popup is shown again.
        DialogManager.getInstance().addDialog(menuDialog);
    }

    /**
     * Callback told that an editor launch has just been started; both full builders call it right
     * after starting the activity.
     */
    public interface NoteLaunchListener {
        void onLaunched();
    }

    /**
     * Single shared listener: setting a new one replaces the previous one, and it stays in place
     * for all launches until clearListener or another setListener call.
     */
    public static NoteLaunchListener listener;

    public static void setListener(NoteLaunchListener listener) {
        NoteLauncher.listener = listener;
    }

    public static void clearListener() {
        NoteLauncher.listener = null;
    }
}
