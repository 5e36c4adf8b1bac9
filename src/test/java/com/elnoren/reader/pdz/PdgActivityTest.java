/*
 * Drives the PDG reader screen under Robolectric. The first test hands it a cache file that is not
 * a PDF and polls until the screen finishes with a failure toast. The other two start it with no
 * book and replace the view model's page list by hand with LoadResult-wrapped BookPageInfo
 * entries, telling the page adapter that the data changed. They then click an entry in the menu
 * view's chapter or bookmark list and check where the reader lands.
 */
package com.elnoren.reader.pdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.elnoren.reader.pdz.bean.BookPageInfo;

import reader.pdz.activity.model.ChapterInfo;
import reader.pdz.activity.model.ChapterLists;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PdgActivityTest {

    @Test
    public void aBookOfAnUnsupportedTypeClosesTheReaderWithAMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test grants this permission before the activity is built, so setup runs with it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File book = new File(app.getCacheDir(), "book.txt");
        // The file holds plain text, which the test expects the reader to fail to open.
        FileOutputStream out = new FileOutputStream(book);
        out.write("not a pdf".getBytes("UTF-8"));
        out.close();

        Intent intent = new Intent(app, PdgActivity.class)
                .putExtra(PdgActivity.EXTRA_BOOK_PATH, book.getAbsolutePath())
                .putExtra(PdgActivity.EXTRA_TITLE, "book");
        ActivityController<PdgActivity> controller = Robolectric.buildActivity(PdgActivity.class, intent).setup();
        PdgActivity activity = controller.get();

        // The book is opened on the loader's own thread; its result comes back through the main looper.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            // The loop runs at most 750 rounds of 20 ms, about 15 seconds. Sleeping gives the
            // loader thread time to work, and idling runs whatever it posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Finishing alone is not enough: the latest toast must also carry the open-failure text.
        assertTrue(activity.isFinishing());
        assertEquals("打开失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAChapterInTheMenuGoesToTheChapterStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PdgActivity activity = Robolectric.buildActivity(PdgActivity.class, new Intent(app, PdgActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared first so that positions 0 to 9 hold pages 1 to 10 and nothing left from setup
        // remains.
        activity.viewModel.getPages().clear();
        for (int no = 1; no <= 10; no++) {
            BookPageInfo page = new BookPageInfo();
            // All ten pages share type 6; the bookmark test below tells pages apart by type as
            // well as by number.
            page.setPageType(6);
            page.setPageNo(no);
            activity.viewModel.getPages().add(LoadResult.success(page));
        }
        activity.pageAdapter.notifyDataSetChanged();
        ChapterLists lists = new ChapterLists();
        // reset is called before the chapter is added to the chapters list.
        lists.reset();
        ChapterInfo chapter = new ChapterInfo();
        chapter.setTitle("第二章");
        chapter.setLevel(1);
        chapter.setStartPage(4);
        chapter.setEndPage(7);
        lists.chapters.add(chapter);
        activity.menuView.setChapterLists(lists);
        shadowOf(Looper.getMainLooper()).idle();

        activity.menuView.chapterList.performItemClick(activity.menuView.chapterList, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Chapter start page 4 sits at position 3, since page n was added at position n - 1.
        assertEquals(3, activity.layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void aBookmarkAfterTheTextPutsTheProgressBarAtTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PdgActivity activity = Robolectric.buildActivity(PdgActivity.class, new Intent(app, PdgActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.viewModel.getPages().clear();
        for (int no = 1; no <= 11; no++) {
            BookPageInfo page = new BookPageInfo();
            // Positions 0 to 9 hold type-6 pages 1 to 10; position 10 holds a type-7 page numbered
            // 1.
            page.setPageType(no <= 10 ? 6 : 7);
            page.setPageNo(no <= 10 ? no : 1);
            activity.viewModel.getPages().add(LoadResult.success(page));
        }
        activity.pageAdapter.notifyDataSetChanged();
        activity.viewModel.getBook().setStartPage(1);
        // The book's start page and page-info table are set before initProgress runs.
        activity.viewModel.getBook().setPageInfos(new int[]{0, 0, 0, 0, 0, 0, 10});
        // As a loaded book does: the read position first, then the progress panel.
        activity.viewModel.setCurrentPosition(0);
        PdgActivity.initProgress(activity);
        NoteInfo2 bookmark = new NoteInfo2();
        bookmark.setPageType(7);
        bookmark.setPageNo(1);
        // The bookmark's type 7 and number 1 match only the last page, at position 10.
        activity.menuView.setBookmarks(Collections.singletonList(bookmark));
        shadowOf(Looper.getMainLooper()).idle();

        activity.menuView.bookmarkList.performItemClick(activity.menuView.bookmarkList, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Both values equal 9: the jump past the ten type-6 pages leaves the bar at its maximum,
        // not beyond it.
        assertEquals(9, activity.progressView.seekBar.getMax());
        assertEquals(9, activity.progressView.seekBar.getProgress());
    }
}
