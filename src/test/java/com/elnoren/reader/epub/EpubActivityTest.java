/*
 * Writes a minimal two-chapter EPUB into a temporary folder, opens it in EpubActivity through an
 * ACTION_VIEW intent, and exercises the reader: catalog, tabs, font screen, night theme, page
 * turning and bookmarks. open() writes the book on first use, starts the activity and calls
 * settle(), which pumps the main looper until the page adapter has items. Several tests wait in
 * bounded loops of 750 rounds of 20 ms, about 15 seconds, for asynchronous results. The bookmark
 * store and the chosen page style outlive an activity instance, and the night-theme and bookmark
 * tests rely on that.
 */
package com.elnoren.reader.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnoren.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EpubActivityTest {

    /**
     * A fresh directory per test, removed afterwards, so each test writes its own book.epub.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a zip laid out as an EPUB. container.xml points at OEBPS/content.opf, and each title
     * i gets a manifest item ci, a spine entry ci and a chapter file ci.xhtml whose head title is
     * that title. With two titles the spine lists c0 then c1, which the tests read back as pages
     * 1/2 and 2/2.
     */
    private File epub(String... titles) throws Exception {
        File file = folder.newFile("book.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            for (int i = 0; i < titles.length; i++) {
                manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".xhtml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                put(zip, "OEBPS/c" + i + ".xhtml", "<html><head><title>" + titles[i] + "</title></head><body><p>text</p></body></html>");
            }
            // Written after the loop because the manifest and spine strings are only complete once
            // every chapter has been added.
            put(zip, "OEBPS/content.opf", "<package><manifest>" + manifest + "</manifest><spine>" + spine + "</spine></package>");
        }
        return file;
    }

    /**
     * Adds one zip entry holding the UTF-8 bytes of the text. Each entry is closed before the next
     * putNextEntry starts another.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /** Runs the main looper until the reader's background tasks have posted their results. */
    private static void settle(EpubActivity activity) throws InterruptedException {
        // Up to 750 rounds of idle plus a 20 ms sleep, about 15 seconds. The sleep gives
        // background threads time to run, since idling the looper does not run them. The final
        // idle flushes whatever was posted after the adapter filled.
        for (int i = 0; i < 750 && EpubActivity.getPageAdapter(activity).getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept so a test can drive the activity through pause, stop and destroy before opening it
     * again.
     */
    private ActivityController<EpubActivity> controller;

    private EpubActivity open() throws Exception {
        File book = new File(folder.getRoot(), "book.epub");
        // Reuses book.epub if this test already wrote it, because TemporaryFolder.newFile throws
        // when the name already exists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(book.exists() ? book : epub("Chapter One", "Chapter Two")));
        // setClass makes the intent explicit for EpubActivity while it keeps the VIEW action and
        // the file URI.
        intent.setClass(RuntimeEnvironment.getApplication(), EpubActivity.class);
        controller = Robolectric.buildActivity(EpubActivity.class, intent).setup();
        EpubActivity activity = controller.get();
        settle(activity);
        return activity;
    }

    @Test
    public void anEpubFileOpensWithItsChaptersAndFirstPage() throws Exception {
        EpubActivity activity = open();

        // The expected title is the file name, not any chapter title.
        assertEquals("book.epub", activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // The page tip reads current/total: the first of two spine chapters.
        assertEquals("1/2", activity.pageTipView.getText().toString());
        assertEquals(2, activity.naviView.getCatalogView().catalogs.size());
        assertEquals("Chapter Two", activity.naviView.getCatalogView().catalogs.get(1).title);
    }

    @Test
    public void aChapterOfTheCatalogOpensItsPage() throws Exception {
        EpubActivity activity = open();
        RecyclerView catalog = activity.naviView.getCatalogView().recyclerView;
        // The RecyclerView is not laid out by a window here, so it is measured and laid out at
        // 600×800 by hand. Without a layout pass, findViewHolderForAdapterPosition has no holders
        // to return.
        catalog.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        catalog.layout(0, 0, 600, 800);

        // Position 1 is Chapter Two, so after the posted work runs the page tip should move to
        // 2/2.
        catalog.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2/2", activity.pageTipView.getText().toString());
    }

    @Test
    public void theTabsSwitchTheNavigationPages() throws Exception {
        EpubActivity activity = open();
        activity.findViewById(R.id.tab_booknote).performClick();
        // Expected flipper children: the booknote tab shows child 2, the bookmark tab child 1.
        assertEquals(2, activity.naviView.contentFlipper.getDisplayedChild());
        activity.findViewById(R.id.tab_bookmark).performClick();
        assertEquals(1, activity.naviView.contentFlipper.getDisplayedChild());
    }

    @Test
    public void theFontButtonOpensTheFontScreen() throws Exception {
        EpubActivity activity = open();
        activity.findViewById(R.id.fontSetNameTv).performClick();
        // Robolectric records started activities instead of launching them. The recorded intent is
        // then used to build the font screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontSettingActivity.class.getName(), next.getComponent().getClassName());
        FontSettingActivity fonts = Robolectric.buildActivity(FontSettingActivity.class, next).setup().get();
        // A freshly opened font screen is expected to list exactly one item.
        assertEquals(1, fonts.adapter.getItemCount());
    }

    @Test
    public void theNightThemeStaysForTheNextOpening() throws Exception {
        EpubActivity activity = open();
        // The third style button, which the assertions below expect to be the night theme. Idling
        // lets the choice be applied before the activity is torn down.
        activity.findViewById(R.id.ib_style3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Full teardown of the first instance, so the second open starts only from what was saved.
        controller.pause().stop().destroy();

        EpubActivity reopened = open();
        // The reopened session keeps the chosen style: a left margin of 3 and the night toolbar
        // text colour.
        assertEquals(3, reopened.viewModel.getSession().getPageStyle().getMarginLeft());
        assertEquals(reopened.getResources().getColor(R.color.lib_reader_toolbar_text_night),
                reopened.titleView.getCurrentTextColor());
    }

    @Test
    public void aTapOnThePagesRightSideTurnsThePage() throws Exception {
        EpubActivity activity = open();
        // Starts from the hidden-toolbar state before tapping the page.
        activity.toolbar.setVisibility(View.GONE);
        View page = activity.documentPager.findViewHolderForAdapterPosition(0).itemView;
        // x sits 5 px inside the right edge and y at half height, which makes this a tap on the
        // right side. Down and up come 50 ms apart.
        float x = page.getWidth() - 5;
        float y = page.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2/2", activity.pageTipView.getText().toString());
    }

    /**
     * Linear scan of the bookmark view's list for a mark on the given file id. An empty list
     * returns false.
     */
    private static boolean hasMarkOf(EpubActivity activity, int fileId) {
        for (com.elnoren.reader.epub.mark.BookMarks mark : activity.naviView.getBookmarkView().getMarkList()) {
            if (mark.getFileId() == fileId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pullingThePageDownBookmarksIt() throws Exception {
        EpubActivity activity = open();
        // Waits up to about 15 seconds for the current page to get its page info, so getFileId
        // below reads the chapter that is actually shown.
        for (int i = 0; i < 750 && (activity.currentPage.getPageInfo() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        int shown = activity.currentPage.getFileId();
        View pull = activity.pullDownView;
        long now = android.os.SystemClock.uptimeMillis();
        // A drag straight down on the pull-down view: down at y 10, move to 300, release at 400.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        // a mark of an earlier test's book may still be written late into the shared store: look for this page's
        for (int i = 0; i < 750 && !hasMarkOf(activity, shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(hasMarkOf(activity, shown));
    }

    @Test
    public void aBookmarkOfTheListOpensItsPage() throws Exception {
        EpubActivity activity = open();
        // A mark built by hand for file 1 of the opened book and written straight to the shared
        // store. The final assertion expects it to open page 2/2.
        com.elnoren.reader.epub.mark.BookMarks mark = new com.elnoren.reader.epub.mark.BookMarks();
        mark.setUuid("m1");
        mark.setBookId(activity.viewModel.getSession().getBook().getId());
        mark.setFileId(1);
        epub.room.mark.BookmarkStore.getInstance(activity).insert(mark);
        // Asks the view model to load bookmarks again, so the mark inserted above reaches the
        // bookmark view.
        activity.viewModel.triggerBookmarkLoad();
        BookmarkView bookmarks = activity.naviView.getBookmarkView();
        // Bounded wait, about 15 seconds, until the list shows the mark.
        for (int i = 0; i < 750 && bookmarks.getMarkList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Manual measure and layout so the first row's view holder exists.
        bookmarks.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        bookmarks.recyclerView.layout(0, 0, 600, 800);

        // the swipe list wraps each row: the click is on the row's own view
        View row = bookmarks.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        // Climbs parents from tv_content to the nearest view with a click listener, so the click
        // lands where the row handles it however deep the wrapping goes.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2/2", activity.pageTipView.getText().toString());
    }
}
