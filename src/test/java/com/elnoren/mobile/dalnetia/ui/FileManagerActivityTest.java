/*
 * Tests the local file picker started with a "path" extra. The first test checks that the path
 * label shows the starting folder. The second walks into subfolders by tapping list rows and
 * presses back while the inner folder's scan may still be running, then checks that the label and
 * the list show the parent folder. waitForScan treats the pbWait progress bar as the sign that a
 * scan is in progress, and openRow fakes a tap through the list's adapter. TemporaryFolder gives
 * each test a fresh directory and deletes it afterwards.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;

import com.elnoren.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The local file picker the chat opens starts in the folder it is given. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensInTheGivenFolder() throws Exception {
        folder.newFile("notes.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class);
        intent.putExtra("path", folder.getRoot().getAbsolutePath());
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(folder.getRoot().getAbsolutePath(), ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
    }

    /**
     * At most 250 rounds of 20 ms, about 5 seconds; it stops early once pbWait is hidden, and it
     * returns quietly on timeout.
     */
    private static void waitForScan(FileManagerActivity activity) throws Exception {
        for (int i = 0; i < 250 && activity.findViewById(R.id.pbWait).getVisibility() == android.view.View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void openRow(FileManagerActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lvFiles);
        // A new row view from the adapter stands in for the on-screen child, and the position is
        // passed as the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void backWhileASubfolderIsScanningShowsItsParentFolder() throws Exception {
        File course = folder.newFolder("course");
        new File(course, "week1").mkdir();
        new File(course, "plan.txt").createNewFile();
        new File(course, "week1/homework.txt").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class);
        intent.putExtra("path", folder.getRoot().getAbsolutePath());
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        waitForScan(activity);
        // Row 0 of the root is "course", its only entry.
        openRow(activity, 0);
        waitForScan(activity);
        // week1 is opened and left before its scan has come back
        openRow(activity, 0);
        activity.onBackPressed();
        waitForScan(activity);
        // The extra sleep and idle give a late result from the abandoned week1 scan time to
        // arrive, so the test sees whether it overwrites the parent listing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(course.getAbsolutePath(), ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
        ListView list = activity.findViewById(R.id.lvFiles);
        // Two entries, week1 and plan.txt; homework.txt must not show.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("week1", ((ImportFileInfo) list.getAdapter().getItem(0)).getName());
    }
}
