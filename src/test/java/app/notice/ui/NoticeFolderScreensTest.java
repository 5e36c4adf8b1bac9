/*
 * Opens the folder activities with the intents the notice list sends and reads their fragments
 * directly. The rename screen must show the handed-in folder's name, its save button must keep
 * refusing an empty name on repeated taps, and the batch-edit screen must list the handed-in
 * notices. Each test keeps its controller so close can take the activity down.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.NoticeFolderBatchEditingActivity;
import com.elnoren.mobile.notify.ui.NoticeListFolderActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The notice list's folder screens: renaming a folder and reordering the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFolderScreensTest {
    /**
     * Null when a test fails before building its activity, in which case close skips teardown.
     */
    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openingAFolderToRenameShowsItsName() {
        // Only the uuid and name are set; the rename screen must show that name as sent.
        Folders folder = new Folders();
        folder.setUuid("f1");
        folder.setFolderName("Trips");
        // The intent NoticeListFragment.openFolder sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListFolderActivity.class);
        intent.putExtra("noticeFolder", folder);
        controller = Robolectric.buildActivity(NoticeListFolderActivity.class, intent).setup();
        // Idles the main looper so fragment work posted during setup finishes before the fragment
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        FolderEditFragment fragment = (FolderEditFragment) ((NoticeListFolderActivity) controller.get())
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("重命名", fragment.titleView.getText().toString());
        assertEquals("Trips", FolderEditFragment.getNameEdit(fragment).getText().toString());
    }

    @Test
    public void saveStillAnswersAfterAnEmptyNameWasRefused() {
        // The intent NoticeListFragment.openFolderList sends: a new folder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListFolderActivity.class);
        // No noticeFolder extra here, so the screen opens for a new folder and the name field
        // starts empty.
        controller = Robolectric.buildActivity(NoticeListFolderActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        FolderEditFragment fragment = (FolderEditFragment) ((NoticeListFolderActivity) controller.get())
                .getSupportFragmentManager().getFragments().get(0);
        fragment.rightButton.performClick();
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast, so the next assertion passes only if the second tap raises a
        // toast of its own.
        ShadowToast.reset();
        fragment.rightButton.performClick();
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchEditingListsTheHandedInNotices() {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(7);
        notice.setTitle("Sports day");
        ArrayList<Parcelable> items = new ArrayList<>();
        items.add(notice);
        // The intent NoticeListFragment.openBatchEditing sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeFolderBatchEditingActivity.class);
        intent.putParcelableArrayListExtra("mListData", items);
        controller = Robolectric.buildActivity(NoticeFolderBatchEditingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        BatchEditFolderFragment fragment = (BatchEditFolderFragment) ((NoticeFolderBatchEditingActivity) controller.get())
                .getSupportFragmentManager().getFragments().get(0);
        // Builds the first row past any headers and checks, through NoticeBoxesTest.shows, that
        // one of its text views contains the title.
        View row = fragment.listView.getAdapter().getView(fragment.listView.getHeaderViewsCount(), null, fragment.listView);
        assertTrue(NoticeBoxesTest.shows(row, "Sports day"));
    }
}
