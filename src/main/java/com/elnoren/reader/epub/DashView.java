/*
 * Lists a book's marks in a swipeable list with an empty text lying over it, and hands every row
 * action to an OnDashListener. The marks list is one object shared with the adapter, so
 * setPageMarkList refills it in place, notifies the adapter and then shows or hides the empty
 * text. Row clicks go through MarkActionsImpl and swipe deletes through MarkDeleteHandler, both
 * built on this view. They reach the listener through Controller, which getController hands out
 * only after setOnDashListener has been called.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.reader.epub.ui.BookmarkChangeListener2;
import app.reader.epub.ui.BookmarkListener;
import app.reader.epub.ui.MarkActionsImpl;
import app.reader.epub.ui.MarkDeleteHandler;
import app.reader.epub.ui.MarkListAdapter;
import app.reader.epub.ui.ReaderCore;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.RefreshListener;
import app.reader.epub.ui.SettingsChangeListener;
import app.widget.swipe.SwipeItemClickListener;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes page of the navigation panel: the book's underlines and notes; a click opens the
 * mark's place, a swipe shows its delete button.
 */
public class DashView extends FrameLayout {
    public SwipeRecyclerView recyclerView;
    public MarkListAdapter adapter;
    /**
     * The adapter is built on this same list object, and setPageMarkList refills it in place
     * rather than assigning a new one.
     */
    public List<PageMark> marks = new ArrayList<>();
    public OnDashListener listener;
    public Controller controller = new Controller();
    public TextView emptyView;

    /**
     * Both listeners are built with this view during field initialisation, before the constructor
     * body runs, so recyclerView, adapter and emptyView are still null while they are constructed.
     */
    public BookmarkListener bookmarkListener = new BookmarkChangeListener2(this);
    public RefreshListener refreshListener = new SettingsChangeListener(this);

    public DashView(Context context) {
        super(context);
        recyclerView = new SwipeRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets one red delete item on its right side, whatever its position. The
                // item is as tall as the row and as wide as the swipe-menu dimension.
                rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.RED)
                        .setText(R.string.lib_reader_delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.lib_reader_swipe_menu_width))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        // A tap on a swipe menu item is adapted by SwipeItemClickListener.toLibrary and passed to
        // a MarkDeleteHandler bound to this view.
        recyclerView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(new MarkDeleteHandler(this)));
        adapter = new MarkListAdapter(marks);
        adapter.setActions(new MarkActionsImpl(this));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The empty text is added after the list, so it lies over it. It starts visible, which
        // matches the empty marks list until setPageMarkList runs.
        emptyView = new TextView(context);
        emptyView.setText(R.string.lib_reader_no_dash);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static Controller getController(DashView view) {
        // Returns null until setOnDashListener has been called. Every Controller method
        // dereferences the listener, so callers check for null here first.
        return view.listener == null ? null : view.controller;
    }

    public static MarkListAdapter getAdapter(DashView view) {
        return view.adapter;
    }

    public static SwipeRecyclerView getRecyclerView(DashView view) {
        return view.recyclerView;
    }

    public static List<PageMark> getMarks(DashView view) {
        return view.marks;
    }

    public void setOnDashListener(OnDashListener listener) {
        this.listener = listener;
    }

    public BookmarkListener getBookmarkListener() {
        return bookmarkListener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * A null list empties the view: marks are cleared, the adapter is notified and refresh shows
     * the empty text. Given three marks, the list is refilled with those three and the empty text
     * is hidden.
     */
    public void setPageMarkList(List<PageMark> list) {
        marks.clear();
        if (list != null) {
            marks.addAll(list);
        }
        adapter.notifyDataSetChanged();
        refresh();
    }

    /** The empty text shows while there is no mark. */
    public void refresh() {
        emptyView.setVisibility(marks.isEmpty() ? VISIBLE : GONE);
    }

    public interface OnDashListener {
        ReaderCore getReaderCore();

        int getPageNumber(Bookmark bookmark);

        void onHandleBookmark(Bookmark bookmark);

        void onBookmarkClick(Bookmark bookmark);

        int onDeleteMark(PageMark mark);

        void onOpenNote(PageMark mark);
    }

    /** What the mark rows ask of the reader, passed on to the listener. */
    public class Controller {
        /**
         * The session is read through the listener's reader core on every call; nothing is cached
         * here.
         */
        public ReaderSession getSession() {
            return listener.getReaderCore().getSession();
        }

        /** Opens the mark's place. */
        public void addBookmark(Bookmark bookmark) {
            listener.onBookmarkClick(bookmark);
        }

        /** The page the place is on, 0 while it is not known. */
        public int countBookmark(Bookmark bookmark) {
            return listener.getPageNumber(bookmark);
        }

        /** Asks for the page of a place whose page is not known yet. */
        public void toggleBookmark(Bookmark bookmark) {
            listener.onHandleBookmark(bookmark);
        }

        public void addPageMark(PageMark mark) {
            listener.onOpenNote(mark);
        }

        /** 1 when the mark is deleted now; 0 when a confirmation comes first or nothing was deleted. */
        public int removePageMark(PageMark mark) {
            return listener.onDeleteMark(mark);
        }
    }
}
