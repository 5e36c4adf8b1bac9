package com.elnoren.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cover.dao.ShelfDao;
import core.common.bookshelf.BookshelfManager;

/**
 * The shelf screen: the books of the current shelf (a classify, or null for the unclassified
 * books), reloaded whenever BookshelfManager broadcasts ACTION_REFRESH. The special book (ssid
 * SPECIAL_SSID) is the app's own and is never shown, counted or deleted as the user's book.
 */
public class BookShelfFragment extends Fragment {

    /** The ssid of the app's own book on the shelf. */
    public static final String SPECIAL_SSID = "-1";
    public static final String specialBookSsid = SPECIAL_SSID;
    public static final String ID = SPECIAL_SSID;

    public ShelfDao shelfDao;
    public String currentShelf;
    public final List<Book> books = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BroadcastReceiver refreshReceiver = new RefreshReceiver();
    /** The ssids whose download this screen has recorded; a deleted or restarted book leaves it. */
    public final Set<String> downloadRecords = new HashSet<>();
    /** Login is offered at most once while this screen lives. */
    public boolean loginShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shelfDao = new SqliteShelfDao(getActivity());
        if (getArguments() != null) {
            currentShelf = getArguments().getString("classify");
        }
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(refreshReceiver, new IntentFilter(BookshelfManager.ACTION_REFRESH));
        reloadShelf(currentShelf);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /** Reads the books of the shelf off the main thread and puts them in the list on the main thread. */
    private void reloadShelf(final String shelf) {
        currentShelf = shelf;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Book> loaded = new ArrayList<>();
                for (Book book : shelfDao.getAllshelfbooks()) {
                    boolean inShelf = shelf == null ? book.classify == null : shelf.equals(book.classify);
                    if (inShelf && !SPECIAL_SSID.equals(book.ssid)) {
                        loaded.add(book);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        books.clear();
                        books.addAll(loaded);
                    }
                });
            }
        }).start();
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                reloadShelf(currentShelf);
            }
        }
    }

    public static void reloadShelf(BookShelfFragment fragment, String shelf) {
        fragment.reloadShelf(shelf);
    }

    public static String getCurrentShelf(BookShelfFragment fragment) {
        return fragment.currentShelf;
    }

    public static ShelfDao getShelfDao(BookShelfFragment fragment) {
        return fragment.shelfDao;
    }

    public static Handler getMainHandler(BookShelfFragment fragment) {
        return fragment.mainHandler;
    }

    public static FragmentActivity getParentActivity(BookShelfFragment fragment) {
        return fragment.getActivity();
    }

    public static Set<String> getDownloadRecords(BookShelfFragment fragment) {
        return fragment.downloadRecords;
    }

    public static boolean isLoginShown(BookShelfFragment fragment) {
        return fragment.loginShown;
    }

    public static void setLoginShown(BookShelfFragment fragment, boolean shown) {
        fragment.loginShown = shown;
    }
}
