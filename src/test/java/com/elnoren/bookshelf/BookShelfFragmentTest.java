/*
 * Drives the BookShelf activity over a shelf database seeded with one finished book. Setup
 * registers BookShelfProvider, inserts book 100 and waits until the grid has a view. Each test
 * then acts on grid views, refreshing through BookshelfManager after further inserts or deletes
 * and polling until the grid or database changes. Teardown takes the activity through pause, stop
 * and destroy.
 */
package com.elnoren.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.bookshelf.provider.BookShelfProvider;
import app.bookshelf.provider.BookShelfUris;
import app.common.dialog.CustomDialog;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.reader.epub.EpubActivity;
import com.fanzhou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {

    /**
     * Kept so teardown can take the same activity through the rest of its life cycle.
     */
    private ActivityController<BookShelf> controller;
    private FragmentActivity activity;
    private GridView grid;

    @Before
    public void openTheShelfWithOneBook() throws Exception {
        // Registers the provider under its authority so that content URIs on it resolve under
        // Robolectric.
        Robolectric.setupContentProvider(BookShelfProvider.class, BookShelfUris.AUTHORITY);
        Book book = new Book();
        book.ssid = "100";
        book.title = "Done";
        book.bookType = 1;
        // completed is 1 here, the state the first test treats as a finished, readable book.
        book.completed = 1;
        new SqliteShelfDao(RuntimeEnvironment.application).insert(book);
        controller = Robolectric.buildActivity(BookShelf.class).setup();
        activity = controller.get();
        grid = (GridView) activity.findViewById(R.id.gv_bookshelf);
        // Up to 750 polls of 20 ms, about 15 seconds, idling the main looper so the shelf's load
        // results reach the grid.
        for (int i = 0; i < 750 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shelf's receivers (the local broadcast manager outlives the test) go with the screen. */
    @After
    public void closeTheShelf() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aFinishedBookOpensInTheReader() throws Exception {
        Book book = new SqliteShelfDao(RuntimeEnvironment.application).get("100", SqliteShelfDao.BOOK_INFO_MAPPER);
        // The EPUB is written at the path BookConverter.getBookFile gives for the stored book;
        // that folder may not exist yet, hence mkdirs.
        File file = app.cover.core.BookConverter.getBookFile(book);
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // container.xml points at content.opf, whose spine holds a single chapter, so the
            // reader is expected to show page 1/1.
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"content.opf\"/></rootfiles></container>");
            put(zip, "content.opf", "<package><manifest><item id=\"c0\" href=\"c0.xhtml\"/></manifest><spine><itemref idref=\"c0\"/></spine></package>");
            put(zip, "c0.xhtml", "<html><head><title>One</title></head><body><p>text</p></body></html>");
        }
        assertEquals("Done", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_bookview_title)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.rl_bookview_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EpubActivity.class.getName(), next.getComponent().getClassName());

        // The reader is built from the intent the click started, then polled until its page
        // adapter has items.
        EpubActivity reader = Robolectric.buildActivity(EpubActivity.class, next).setup().get();
        for (int i = 0; i < 750 && EpubActivity.getPageAdapter(reader).getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The title shown is the shelf title Done, not the chapter's HTML title One.
        assertEquals("Done", reader.titleView.getText().toString());
        assertEquals("1/1", reader.pageTipView.getText().toString());
    }

    /**
     * Writes one zip entry holding the text as UTF-8.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void aLongPressOpensTheBatchEditorOfTheShelf() {
        grid.getChildAt(0).findViewById(R.id.rl_bookview_content).performLongClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookShelfActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoppedBookAsksForLoginBeforeItsDownloadGoesOn() throws Exception {
        Book stopped = new Book();
        stopped.ssid = "200";
        stopped.title = "Stopped";
        // completed 2 marks the book this test calls stopped; clicking it is expected to ask for
        // login before the download goes on.
        stopped.completed = 2;
        new SqliteShelfDao(RuntimeEnvironment.application).insert(stopped);
        core.common.bookshelf.BookshelfManager.getInstance().refresh(activity);
        for (int i = 0; i < 750 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stopped book is expected in the first grid slot, ahead of book 100.
        BookView view = (BookView) grid.getChildAt(0);
        assertEquals("Stopped", view.getBook().title);
        view.findViewById(R.id.rl_bookview_content).performClick();
        for (int i = 0; i < 750 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Confirming the dialog is expected to start the login screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.elnoren.mobile.study.account.LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBookTakingTheHiddenBooksPlaceIsShown() throws Exception {
        SqliteShelfDao dao = new SqliteShelfDao(RuntimeEnvironment.application);
        Book hidden = new Book();
        // Using BookShelfFragment.ID as the ssid puts the book in the hidden slot, whose view the
        // grid keeps but sets to GONE.
        hidden.ssid = BookShelfFragment.ID;
        hidden.title = "Hidden";
        dao.insert(hidden);
        core.common.bookshelf.BookshelfManager.getInstance().refresh(activity);
        for (int i = 0; i < 750 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.GONE, grid.getChildAt(0).getVisibility());

        dao.delete(BookShelfFragment.ID);
        core.common.bookshelf.BookshelfManager.getInstance().refresh(activity);
        // Waits until the grid is back to one view, the seeded book, which must now be visible.
        for (int i = 0; i < 750 && grid.getChildCount() > 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Done", ((BookView) grid.getChildAt(0)).getBook().title);
        assertTrue(grid.getChildAt(0).isShown());
    }

    @Test
    public void theDeleteMenuTakesTheBookOffTheShelfOnceConfirmed() throws Exception {
        grid.getChildAt(0).findViewById(R.id.tv_bookview_delete).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        SqliteShelfDao dao = new SqliteShelfDao(RuntimeEnvironment.application);
        // Polls the database alone, for up to about 15 seconds, until book 100 is gone.
        for (int i = 0; i < 750 && dao.isExist("100"); i++) {
            Thread.sleep(20);
        }
        assertFalse(dao.isExist("100"));
        // Then idles the main looper until the grid has no views, after which the empty-shelf
        // label must be showing.
        for (int i = 0; i < 750 && grid.getChildCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(R.id.tv_bookshelf_empty).isShown());
    }
}
