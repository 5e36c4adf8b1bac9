/*
 * Starts the pickers behind the editor's attach tools. Most of them go through start, which adds
 * the caller's Bundle as extras and passes the intent and request code to
 * WebViewerLauncher.startForResult. The question, person and grade pickers go through openPage,
 * which opens a course URL in WebAppViewerActivity. Camera, notes and red packet start from the
 * fragment when one is given, else from the activity. Groups and resources also report through the
 * given callback, which is registered as the listener of a shared GroupSelectorLauncher or
 * ResourceSelectionCache instance.
 */
package app.editor2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.chat.group2.CreateRedPacketFragment;
import app.common.util.ToastUtils2;
import app.group.listener.GroupSelectorLauncher;
import app.live.callback.GroupListCallback;
import app.live.callback.ResourceListCallback;
import app.module.AttachmentManager;
import app.note.detail.NoteListFragment;
import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.chat.ui.MyLocationMapActivity;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pickers of the editor's attach tools on the app's own screens; each hands its pick back
 * to the fragment's onActivityResult (groups and resources to the given callback).
 */
public class EditorPickerLauncher implements AttachmentManager.PickerLauncher {

    @Override
    public void openFilePicker(Activity activity, Fragment fragment, View anchor, int fileRequestCode, int chatRequestCode) {
        Intent intent = new Intent(activity, FileManagerActivity.class);
        // The file manager starts in /Upload-Files with mode 2. No caller args are added here.
        intent.putExtra("destination", "/Upload-Files");
        intent.putExtra("mode", 2);
        start(activity, fragment, intent, null, fileRequestCode);
    }

    @Override
    public void openDiscussPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode) {
        // Only the extras in args reach the discussion screen; course and class ids are not put on
        // the intent.
        start(activity, fragment, new Intent(activity, ClassTopicDiscussionActivity.class), args, requestCode);
    }

    @Override
    public void openAlbumPicker(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // An empty selected list and imgMaxSize 9 are set before args are merged, so args can
        // replace either of them.
        intent.putExtra("selectedBmp", new ArrayList<>());
        intent.putExtra("imgMaxSize", 9);
        start(activity, fragment, intent, args, requestCode);
    }

    @Override
    public void openVoteQuestionPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode) {
        // The URL comes from ApiUrls.preAddQuestionUrl with 16 and the course id. The class id is
        // not part of it.
        openPage(activity, fragment, ApiUrls.preAddQuestionUrl(activity, 16, courseId), args, requestCode);
    }

    /** The course's pick-a-person page, with the caller's url_append. */
    @Override
    public void openPersonPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode) {
        // The template is filled with course id, class id, 1, the current account's uid, an empty
        // string and 0, in that order. If the template has more placeholders than these six
        // values, String.format throws MissingFormatArgumentException; any extra values are
        // ignored.
        openPage(activity, fragment, String.format(app.common.config.ApiUrls.selectPersonUrl(), courseId, classId, 1,
                AccountManager.getInstance().getCurrentAccount().getUid(), "", 0), args, requestCode);
    }

    @Override
    public void openMissionPicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode) {
        // Nothing opens and no result comes back under requestCode; the user only sees a toast.
        unsupported(activity);
    }

    @Override
    public void openGradePicker(Activity activity, Fragment fragment, String courseId, String classId, Bundle args, int requestCode) {
        // Works like the person picker, but the grade template gets the account's puid in place of
        // its uid.
        openPage(activity, fragment, String.format(app.common.config.ApiUrls.createTaskGradeUrl(), courseId, classId, 1,
                AccountManager.getInstance().getCurrentAccount().getPuid(), "", 0), args, requestCode);
    }

    @Override
    public void openDalneTiaPicker(Context context, Fragment fragment, int mode, ArrayList<String> classIds, int requestCode) {
        // The cloud file list is started from the fragment, with 1, the mode and the request code.
        CloudFileListActivity.startForResult(fragment, 1, mode, requestCode);
    }

    @Override
    public void openLocationPicker(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        start(activity, fragment, new Intent(activity, MyLocationMapActivity.class), args, requestCode);
    }

    @Override
    public void openLinkerPicker(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        start(activity, fragment, new Intent(activity, NoteLinkerActivity.class), args, requestCode);
    }

    @Override
    public void openCamera(Activity activity, Fragment fragment, JCameraConfig config, int requestCode) {
        // Without a fragment, the camera starts from the activity, so its result then reaches the
        // activity rather than a fragment.
        if (fragment != null) {
            JCameraActivity.start(fragment, config, requestCode);
        } else {
            JCameraActivity.start(activity, config, requestCode);
        }
    }

    @Override
    public void openGroupPicker(Activity activity, final GroupListCallback callback) {
        // The listener is set before launch, so groups loaded by the selector already have
        // somewhere to go.
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectorLauncher.OnGroupsLoadedListener() {
            @Override
            public void onGroupsLoaded(List<Group> groups) {
                callback.onGroupsLoaded(groups);
            }
        });
        GroupSelectorLauncher.launch(activity);
    }

    @Override
    public void openNotePicker(Activity activity, Fragment fragment, int pickRequestCode, int selectRequestCode,
                               ArrayList<NoteBook> noteBooks, ArrayList<Note> notes, int maxBooks, int maxNotes) {
        // The bundle carries choiceModel true and, when they are given, the books and notes picked
        // so far.
        Bundle args = new Bundle();
        args.putBoolean("choiceModel", true);
        if (noteBooks != null) {
            args.putParcelableArrayList("listSelectedNoteBook", noteBooks);
        }
        if (notes != null) {
            args.putParcelableArrayList("listSelectedNote", notes);
        }
        if (fragment != null) {
            // The note list returns under selectRequestCode to whichever of the fragment or the
            // activity started it.
            FragmentLauncher.startFragmentForResult(fragment, NoteListFragment.class, args, selectRequestCode);
        } else {
            FragmentLauncher.startFragmentForResult(activity, NoteListFragment.class, args, selectRequestCode);
        }
    }

    @Override
    public void openResourcePicker(Activity activity, Fragment fragment, int requestCode, final ResourceListCallback callback) {
        // The selector mode is passed as the ordinal of LOCAL_SELECT_SPECIAL_CHAPTER, together
        // with 10 and an empty list.
        Intent intent = ResourceSelectorFragment.createIntent(activity,
                ResourceSelectorFragment.OPEN_MODE.LOCAL_SELECT_SPECIAL_CHAPTER.ordinal(), 10, new ArrayList<String>());
        // A null intent means no screen opens, but the listener below is still registered.
        if (intent != null) {
            start(activity, fragment, intent, null, requestCode);
        }
        // The callback hears the resources whenever ResourceSelectionCache reports them changed.
        ResourceSelectionCache.getInstance().setListener(new ResourceSelectionCache.ResourceChangeListener() {
            @Override
            public void onResourcesChanged(List<Resource> resources) {
                callback.onResourcesLoaded(resources);
            }
        });
    }

    @Override
    public void openVideoPicker(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        start(activity, fragment, new Intent(activity, VideoSelectActivity.class), args, requestCode);
    }

    @Override
    public void openRedPacket(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        // Like the camera: a null fragment makes the red packet screen start from the activity.
        if (fragment != null) {
            FragmentLauncher.startFragmentForResult(fragment, CreateRedPacketFragment.class, args, requestCode);
        } else {
            FragmentLauncher.startFragmentForResult(activity, CreateRedPacketFragment.class, args, requestCode);
        }
    }

    /** A course page in the web viewer (url_append of the args added to its url); what it picks comes back. */
    private static void openPage(Activity activity, Fragment fragment, String url, Bundle args, int requestCode) {
        // url_append is added to the end of the URL as it is, with no separator and no encoding,
        // so it must already be in the form the URL needs.
        if (args != null && args.getString("url_append") != null) {
            url = url.concat(args.getString("url_append"));
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        // The URL is the only thing passed on: start gets null args, so nothing else in args
        // reaches the page.
        params.setUseClientTool(1);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        start(activity, fragment, intent, null, requestCode);
    }

    private static void start(Activity activity, Fragment fragment, Intent intent, Bundle args, int requestCode) {
        // Extras from args are added last, so a key in args replaces an extra of the same name set
        // earlier, such as mode or imgMaxSize.
        if (args != null) {
            intent.putExtras(args);
        }
        WebViewerLauncher.startForResult(activity, fragment, intent, requestCode);
    }

    /**
     * A tool whose page this build has none of: no screen or page of the app picks a course's missions and hands them
     * back ("attachmentList"); the class mission list only shows and opens them.
     */
    private static void unsupported(Activity activity) {
        ToastUtils2.showText(activity, "暂不支持该功能");
    }
}
