/*
 * A FrameLayout that stacks a swipe-enabled list over an empty-state label, both filling the view.
 * The list's adapter shares the bookmarks list instance, so setMarkList refills that list in place
 * rather than replacing it. Swipe menu creation, menu clicks, adapter events and theme refreshes
 * go to helper objects, each constructed with this view, which reach its state through the static
 * accessors. Work that needs the reader goes through the Callback the host supplies with
 * setCallback.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.reader.epub.ui.BookmarkAdapter;
import app.reader.epub.ui.BookmarkChangeListener;
import app.reader.epub.ui.BookmarkDeleteListener;
import app.reader.epub.ui.BookmarkListener;
import app.reader.epub.ui.BookmarkRefreshListener;
import app.reader.epub.ui.BookmarkReorderListener;
import app.reader.epub.ui.BookmarkStorageCallback;
import app.reader.epub.ui.ReaderCore;
import app.reader.epub.ui.RefreshListener;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark page of the navigation panel: the book's bookmarks, each with its page and chapter;
 * a click opens the bookmark, a swipe shows its delete button.
 */
public class BookmarkView extends FrameLayout {
    public SwipeRecyclerView recyclerView;
    public BookmarkAdapter adapter;
    /**
     * Handed to the adapter at construction, so assigning a new list to this field would leave the
     * adapter showing the old one; setMarkList changes it in place instead.
     */
    public List<BookMarks> bookmarks = new ArrayList<>();
    public Callback callback;
    public TextView emptyView;

    public BookmarkListener bookmarkListener = new BookmarkChangeListener(this);
    public RefreshListener refreshListener = new BookmarkRefreshListener(this);

    public BookmarkView(Context context) {
        super(context);
        recyclerView = new SwipeRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setSwipeMenuCreator(new BookmarkReorderListener(this));
        recyclerView.setOnItemMenuClickListener(new BookmarkDeleteListener(this));
        adapter = new BookmarkAdapter(bookmarks);
        adapter.setListener(new BookmarkStorageCallback(this));
        recyclerView.setAdapter(adapter);
        // The empty label is added after the list, so it draws on top of it.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Visible from the start, which matches the bookmarks list being empty at construction.
        emptyView = new TextView(context);
        emptyView.setText(R.string.lib_reader_no_bookmark);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static Callback getCallback(BookmarkView view) {
        return view.callback;
    }

    /**
     * Same as getCallback: both return the callback field, which is null until setCallback is
     * called.
     */
    public static Callback getListener(BookmarkView view) {
        return view.callback;
    }

    public static SwipeRecyclerView getRecyclerView(BookmarkView view) {
        return view.recyclerView;
    }

    public static BookmarkAdapter getBookmarkAdapter(BookmarkView view) {
        return view.adapter;
    }

    /**
     * Returns the same adapter as getBookmarkAdapter.
     */
    public static BookmarkAdapter getAdapter(BookmarkView view) {
        return view.adapter;
    }

    public static List<BookMarks> getBookmarks(BookmarkView view) {
        return view.bookmarks;
    }

    /** The empty text shows while there is no bookmark. */
    public static void onBookmarksChanged(BookmarkView view) {
        view.emptyView.setVisibility(view.bookmarks.isEmpty() ? VISIBLE : GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<BookMarks> getMarkList() {
        return bookmarks;
    }

    /**
     * Copies the given items into the shared list instead of keeping the caller's list, so later
     * changes to the caller's list are not seen; null simply empties it.
     */
    public void setMarkList(List<BookMarks> list) {
        bookmarks.clear();
        if (list != null) {
            bookmarks.addAll(list);
        }
        // The full notify has to follow the in-place change, and the label is updated after it so
        // that both match the new contents.
        adapter.notifyDataSetChanged();
        onBookmarksChanged(this);
    }

    public BookmarkListener getBookmarkListener() {
        return bookmarkListener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /** The row's swipe menu: one delete button. */
    public void createMenu(SwipeMenu rightMenu) {
        // Width comes from a dimension resource and height fills the row; every row gets this same
        // single item.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackgroundColor(Color.RED)
                .setText(R.string.lib_reader_delete)
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.lib_reader_swipe_menu_width))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    public interface Callback {
        ReaderCore getReader();

        int getPageIndex(Bookmark bookmark);

        void requestPageIndex(Bookmark bookmark);

        void onBookmarkSelected(Bookmark bookmark);

        int onMarksClick(BookMarks book);

        /** Deletes the bookmark from the book's store; the count of rows deleted. */
        default int deleteBookmark(BookMarks book) {
            // Routes through getReader, so an implementer that supplies the reader gets deletion
            // for free; a null reader would throw here.
            return getReader().deleteBookmark(book);
        }
    }
}
