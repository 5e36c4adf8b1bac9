/*
 * Checks RkDownloadService when a chapter's zip finishes downloading with no password recorded for
 * it. The service must drop the chapter from its in-progress map and leave the stored row at unzip
 * status 0. The test prepares the chapter dir, a saved row and a real one-entry zip named after
 * the chapter tag, calls onDownloadCompleted, and polls until the tag is gone.
 */
package com.elnoren.mobile.valsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.valsazo.RkChapterDao;

import com.liulishuo.okdownload.StatusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RkDownloadServiceTest {

    @Test
    public void aChapterWithoutItsPasswordIsNotStoredAsUnzipped() throws Exception {
        // Only create is run; the completion hook is called directly, so no start command is
        // needed.
        RkDownloadService service = Robolectric.buildService(RkDownloadService.class).create().get();
        RkChapterEntity chapter = new RkChapterEntity();
        chapter.setId(4);
        chapter.setCourseId(11);
        chapter.setPuid("2002");
        chapter.setChapterName("Chapter 4");
        chapter.setDownloadStatus(StatusUtil.Status.RUNNING.ordinal());
        // The dir comes from the service itself, so the zip sits where the service looks for it.
        File dir = RkDownloadService.getChapterDir(service, chapter);
        dir.mkdirs();
        chapter.setFilePath(dir.getAbsolutePath());
        RkChapterDao.getInstance(service).save(chapter);
        // the download was started with no password for this chapter
        service.chapters.put(chapter.getTag(), chapter);
        // The file name is the chapter tag, the same key the service's chapters map uses.
        File zip = new File(dir, chapter.getTag() + ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<html></html>".getBytes("UTF-8"));
        out.close();

        // Completion work may run off the main thread. This polls at most 15 s, idling the main
        // looper, until the tag leaves the map.
        RkDownloadService.onDownloadCompleted(service, zip.getPath());
        long end = System.currentTimeMillis() + 15000;
        while (service.chapters.containsKey(chapter.getTag()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(service.chapters.containsKey(chapter.getTag()));
        List<RkChapterEntity> saved = RkChapterDao.getInstance(service).queryChapters("course_id=11 and id=4");
        assertEquals(1, saved.size());
        // The row must still exist, with unzip status 0 rather than 1.
        assertEquals(0, saved.get(0).getUnzipStatus());
    }
}
