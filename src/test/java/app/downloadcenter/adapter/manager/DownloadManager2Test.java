/*
 * Checks how the DownloadManager2 singleton keeps its task list, without any network use. Adding a
 * task whose id already exists replaces the entry in its position instead of appending a new one.
 * stopTask pauses both the stored task and the object passed in, found by id. removeTask drops the
 * task by id.
 */
package app.downloadcenter.adapter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    /**
     * Tasks start as DOWNLOADING, so the pause asserted later shows a real change of state.
     */
    private static DownloadTask task(String id, String title) {
        DownloadTask task = new DownloadTask();
        task.setId(id);
        task.setFileName(title);
        task.setDownloadState(DownloadState.DOWNLOADING);
        return task;
    }

    @Test
    public void keepsTasksInOrderPausesAndRemovesThem() {
        DownloadManager2 manager = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());
        manager.addTask(task("7", "a.zip"));
        manager.addTask(task("9", "b.zip"));
        // The repeated id "7" replaces the first entry: the list stays at two tasks, and position
        // 0 now holds a2.zip.
        manager.addTask(task("7", "a2.zip"));
        assertEquals(2, manager.getTasks().size());
        assertEquals("a2.zip", manager.getTasks().get(0).getFileName());

        // This is a different object carrying id "9", so stopTask and removeTask must find the
        // stored task by id, not by identity.
        DownloadTask stopped = task("9", "b.zip");
        manager.stopTask(stopped);
        assertEquals(DownloadState.PAUSE, manager.getTask("9").getDownloadState());
        assertEquals(DownloadState.PAUSE, stopped.getDownloadState());

        manager.removeTask(stopped);
        assertNull(manager.getTask("9"));
    }
}
