/*
 * Checks that on the chapter download screen, tapping the option control of a paused chapter
 * brings up a CustomerDialog and leaves the download paused. The test registers one paused task
 * with the shared DownloadManager2 instance. It then opens ChapterDownloadActivity for the same
 * parent id so the list shows that task, taps the first row, and inspects the newest dialog and
 * the task's state. The finally block tears the activity down and removes the task, so the shared
 * instance does not keep it for other tests.
 */
package com.elnoren.mobile.downloadspecial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.download.ui.CustomerDialog;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The chapter download list of a special (ChapterDownloadFragment). */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadActivityTest {

    @Test
    public void offWifiAPausedChapterAsksBeforeItGoesOn() throws Exception {
        // Binding port 0 takes a free loopback port, and closing it at once leaves an address
        // nothing is expected to answer on. A download that did start would then fail locally
        // instead of reaching the network.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        closed.close();
        DownloadTask task = new DownloadTask("chapter1", "http://127.0.0.1:" + closed.getLocalPort() + "/c1.zip",
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), "c1.zip", "Chapter one", null, "special42", 0);
        task.setDownloadState(DownloadState.PAUSE);
        // The activity reads this same shared instance, so the task has to be added before the
        // activity is built.
        DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());
        manager.addTask(task);
        // The parentId extra must equal the "special42" given to the task, or the list would not
        // hold it and getItem(0) would fail.
        ActivityController<ChapterDownloadActivity> controller = Robolectric.buildActivity(ChapterDownloadActivity.class,
                new Intent().putExtra("parentId", "special42")).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = controller.get().findViewById(R.id.listview);
            DownloadTask shown = (DownloadTask) list.getAdapter().getItem(0);

            list.getChildAt(0).findViewById(R.id.tvOptioin).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomerDialog && dialog.isShowing());
            // The state is read from the object the adapter returned, which shows the tap alone
            // did not move the task out of PAUSE.
            assertEquals(DownloadState.PAUSE, shown.getDownloadState());
        } finally {
            controller.pause().stop().destroy();
            manager.removeTask(task);
        }
    }
}
