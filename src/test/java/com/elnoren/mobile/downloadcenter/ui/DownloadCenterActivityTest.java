/*
 * Adds one task to the DownloadManager2 singleton before the download center is built. It then
 * checks that the empty-list label is hidden and that the first adapter item is that task, with
 * its title.
 */
package com.elnoren.mobile.downloadcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterActivityTest {

    @Test
    public void downloadCenterListsTheStoredTasks() {
        // The task is added before the activity is built, so it is present when the screen loads
        // its list.
        DownloadManager2.getInstance(RuntimeEnvironment.getApplication()).addTask(new DownloadTask("subject1",
                "http://localhost/subject1.zip", "/tmp/", "subject1.zip", "Subject one", null, "Author", 0));

        DownloadCenterActivity activity = Robolectric.buildActivity(DownloadCenterActivity.class).setup().get();
        // Idling runs work that the screen posted while loading.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lv_download_center);
        // The empty label is hidden because the list has an item.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_download_center_empty).getVisibility());
        // The adapter hands back the task object itself, so its title can be read directly.
        DownloadTask shown = (DownloadTask) list.getAdapter().getItem(0);
        assertEquals("Subject one", shown.getTitle());
    }
}
