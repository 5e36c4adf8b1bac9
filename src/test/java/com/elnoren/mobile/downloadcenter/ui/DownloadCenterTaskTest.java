/*
 * Tests the option button on download-center rows. The first test stores a paused task whose URL
 * points at a local port with no listener. It checks that tapping the option only asks, and that
 * the state leaves PAUSE once the dialog is confirmed. The second writes a one-entry zip into the
 * files dir and stores it as a FINISHED task. After tapping the option, it polls until an activity
 * is started. It then checks that the intent's data is the task folder, that the zip was unpacked
 * into a subfolder named after it, and that the zip was removed.
 */
package com.elnoren.mobile.downloadcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTaskTest {

    @Test
    public void offWifiAPausedDownloadGoesOnOnlyOnceTheUserAgrees() throws Exception {
        // Opening and closing a socket on port 0 yields a port with no listener, so a resumed
        // download is refused locally and never reaches a real host.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        closed.close();
        DownloadTask task = new DownloadTask("paused1", "http://127.0.0.1:" + closed.getLocalPort() + "/p.pdf",
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), "p.pdf", "Paused one", null, "Author", 0);
        task.setDownloadState(DownloadState.PAUSE);
        DownloadManager2.getInstance(RuntimeEnvironment.getApplication()).addTask(task);
        DownloadCenterActivity activity = Robolectric.buildActivity(DownloadCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_download_center);

        // The row's option view is found under its id, tvOptioin, as written.
        list.getChildAt(0).findViewById(R.id.tvOptioin).performClick();
        DownloadTask shown = (DownloadTask) list.getAdapter().getItem(0);
        // The state is still PAUSE, because the tap only opens a confirmation.
        assertEquals(DownloadState.PAUSE, shown.getDownloadState());
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The check is only that the state left PAUSE, since the refused connection may move the
        // task on to another state.
        assertFalse(DownloadState.PAUSE == shown.getDownloadState());
    }

    @Test
    public void aFinishedLessonZipIsUnpackedThenItsFolderOpened() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson");
        dir.mkdirs();
        File zip = new File(dir, "lesson1.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("page1.html"));
        out.write("<p>one</p>".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        DownloadTask task = new DownloadTask("lesson1", "http://localhost/lesson1.zip", dir.getPath(), "lesson1.zip",
                "Lesson one", null, "Author", 0);
        // A FINISHED task makes the option open the download instead of fetching it.
        task.setDownloadState(DownloadState.FINISHED);
        DownloadManager2.getInstance(RuntimeEnvironment.getApplication()).addTask(task);

        DownloadCenterActivity activity = Robolectric.buildActivity(DownloadCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_download_center);
        list.getChildAt(0).findViewById(R.id.tvOptioin).performClick();

        Intent next = null;
        // Unpacking finishes asynchronously, so this polls up to 750 rounds of 20 ms for the
        // started activity.
        for (int i = 0; i < 750 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The intent points at the task's folder, not at the unpacked subfolder.
        assertEquals(Uri.fromFile(dir), next.getData());
        // The entry is unpacked into "lesson1", the zip's name without its extension.
        assertTrue(new File(dir, "lesson1/page1.html").isFile());
        // The zip is deleted once it has been unpacked.
        assertFalse(zip.exists());
    }
}
