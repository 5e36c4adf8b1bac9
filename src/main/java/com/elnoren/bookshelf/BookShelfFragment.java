/*
 * Shows one shelf's books in a draggable grid and keeps that grid in step with the database,
 * running downloads and the server. onCreate builds the DAOs and registers both receivers.
 * onCreateView wires the adapter, drag, pull-to-refresh and the folder title. onResume, the
 * refresh broadcast and a folder pick all end in reloadShelf, which queries off the main thread
 * and fills the adapter on it. Downloads run through ShelfViewHolder, which startDownload
 * registers in ActiveCallbacks and which passes a finish to its ReloadCallback. The public static
 * accessors let helper classes in app.bookshelf reach the fragment's state.
 */
package com.elnoren.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.dao.SqliteBookDao;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.bookshelf.dao.BookSync;
import com.elnoren.document.Book;
import com.elnoren.reader.CReader;
import com.elnoren.router.reader.bean.CBook;
import com.fanzhou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.bookshelf.BookActionClickListener;
import app.bookshelf.BookClickForwarder;
import app.bookshelf.BookMenuInfo;
import app.bookshelf.BookShelfAdapter;
import app.bookshelf.BookViewOpenListener;
import app.bookshelf.CourseDao;
import app.bookshelf.EmptyStateListener;
import app.bookshelf.FolderPickCallback;
import app.bookshelf.LoadRunnable;
import app.bookshelf.LoginCheckTask;
import app.bookshelf.LoginClickListener;
import app.bookshelf.OrderSyncThread;
import app.bookshelf.PlaybackController;
import app.bookshelf.ReloadCallback;
import app.bookshelf.ShelfRefreshCallback;
import app.bookshelf.provider.BookShelfUris;
import app.common.dialog.CustomDialog;
import app.cover.bookshelf.store.RecordStoreImpl;
import app.cover.core.BookConverter;
import app.cover.dao.RecordStore;
import app.cover.dao.ShelfDao;
import app.cover.download.DownloadManager2;
import app.cover.download.task.ActiveCallbacks;
import app.cover.download.task.DownloadHelper;
import app.downloadcenter.adapter.listener.DownloadListener;
import app.widget.TextMenuPopup;
import core.common.bookshelf.BookshelfManager;

/**
 * The shelf screen: the books of the current shelf (a classify, or null for the unclassified
 * books) in a grid, reloaded whenever BookshelfManager broadcasts ACTION_REFRESH. The special book (ssid
 * SPECIAL_SSID) is the app's own and is never shown, counted or deleted as the user's book.
 * A finished book opens in the reader; the book's delete menu asks before the book leaves the
 * shelf; a long press opens the batch editor of the shelf; a book whose download stopped goes on
 * when tapped; pulling down sends the shelf's changes and reloads it.
 */
public class BookShelfFragment extends Fragment implements BookMenuInfo.BookMenuActions {

    /** The ssid of the app's own book on the shelf. */
    public static final String SPECIAL_SSID = "-1";
    /**
     * Another name for SPECIAL_SSID with the same value, so code using either name compares
     * against the same ssid.
     */
    public static final String specialBookSsid = SPECIAL_SSID;
    /**
     * A third name for the same ssid value.
     */
    public static final String ID = SPECIAL_SSID;
    /** Sent by a BookView whose stopped download should go on (extra "bookId"). */
    public static final String ACTION_RESUME_DOWNLOAD = "com.fanzhou.bookshelf.BookShelf.ResumeDownloadBroadcastReceiver";

    /** Told when a book's download has finished. */
    public interface FinishedListener {
        /**
         * Called from ShelfViewHolder.onFinished, after the holder's ActiveCallbacks entry has
         * been removed.
         */
        void onFinished();
    }

    /** A shelf book's running download and the view that shows it. */
    public static class ShelfViewHolder implements DownloadListener {
        /**
         * book and downloader stay fixed for the holder's life, while bookView can be replaced by
         * attach when the grid changes views.
         */
        public final Book book;
        public final DownloadHelper downloader;
        public BookView bookView;
        public FinishedListener finishedListener;

        public ShelfViewHolder(Book book, DownloadHelper downloader) {
            this.book = book;
            this.downloader = downloader;
        }

        /** The view shows this download from now on. */
        public void attach(BookView view) {
            // ReloadHandler later checks the holder's own reference, while DownloadManager2 is
            // given the view under the book's ssid.
            bookView = view;
            DownloadManager2.bindView(book.ssid, view);
        }

        @Override
        public void onWaiting(String taskId) {
        }

        @Override
        public void onProgress(long finishedSize, long totalSize, int speed, String taskId) {
        }

        @Override
        public void onPaused(String taskId) {
        }

        /**
         * Stopped, failed and finished downloads all remove the entry under their task id, whereas
         * waiting, progress and pause leave it in place.
         */
        @Override
        public void onStopped(String taskId) {
            ActiveCallbacks.remove(taskId);
        }

        @Override
        public void onFailed(String taskId) {
            ActiveCallbacks.remove(taskId);
        }

        @Override
        public void onFinished(String path, String taskId) {
            // The entry is removed before the listener runs, so the listener runs with the
            // download already out of ActiveCallbacks.
            ActiveCallbacks.remove(taskId);
            if (finishedListener != null) {
                finishedListener.onFinished();
            }
        }
    }

    /** Marks the books whose download finished as complete and redraws the shelf. */
    public class ReloadHandler extends Handler {
        /**
         * Holders whose download finished wait here for the next message. The list is guarded by
         * its own lock because update and handleMessage may run on different threads.
         */
        private final List<ShelfViewHolder> finished = new ArrayList<>();

        public ReloadHandler() {
            // Bound to the main looper so that handleMessage can touch views whichever thread
            // sends the message.
            super(Looper.getMainLooper());
        }

        /**
         * This only queues the holder and nothing is shown until a message reaches handleMessage,
         * so a caller must also send one.
         */
        public void update(ShelfViewHolder holder, Book book) {
            synchronized (finished) {
                finished.add(holder);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (finished) {
                // One message drains every holder queued so far and then redraws once.
                for (ShelfViewHolder holder : finished) {
                    holder.book.completed = 1;
                    // A recycled grid view may now show another book. In that case only the book's
                    // completed flag changes, and the adapter redraw below shows it.
                    if (holder.bookView != null && holder.bookView.getBook() == holder.book) {
                        holder.bookView.showCompleted();
                    }
                }
                finished.clear();
            }
            // adapter is null before onCreateView, and then only the flags are set.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ShelfDao shelfDao;
    public SqliteBookDao bookDao;
    public RecordStore syncDao;
    /**
     * null means the books without a classify; otherwise it is the classify name bound into the
     * reloadShelf query.
     */
    public String currentShelf;
    /**
     * Holds the loaded books minus the special book, rebuilt on the main thread after each reload.
     */
    public final List<Book> books = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BroadcastReceiver refreshReceiver = new RefreshReceiver();
    public final BroadcastReceiver resumeReceiver = new ResumeReceiver();
    /** The ssids whose download this screen has recorded; a deleted or restarted book leaves it. */
    public final Set<String> downloadRecords = new HashSet<>();
    /** Login is offered at most once while this screen lives. */
    public boolean loginShown;
    public Context appContext;
    public BookShelfAdapter adapter;
    public GridView gridView;
    public View emptyView;
    public TextView folderView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * An inner class, so it reaches this fragment's adapter when it redraws.
     */
    public final ReloadHandler reloadHandler = new ReloadHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity, which is why both receivers are
        // registered and unregistered through it.
        appContext = getActivity().getApplicationContext();
        shelfDao = new SqliteShelfDao(getActivity());
        bookDao = new SqliteBookDao(getActivity());
        syncDao = new RecordStoreImpl();
        if (getArguments() != null) {
            // With no arguments or no "classify" key, currentShelf stays null and the unclassified
            // books load.
            currentShelf = getArguments().getString("classify");
        }
        // Registered here and removed in onDestroy, so the shelf also reloads while it is off
        // screen but the fragment lives.
        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(refreshReceiver, new IntentFilter(BookshelfManager.ACTION_REFRESH));
        // API 33 and above require an explicit export flag; the resume broadcast is the app's own
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(resumeReceiver, new IntentFilter(ACTION_RESUME_DOWNLOAD), Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(resumeReceiver, new IntentFilter(ACTION_RESUME_DOWNLOAD));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_bookshelf);
        emptyView = view.findViewById(R.id.tv_bookshelf_empty);
        folderView = (TextView) view.findViewById(R.id.tv_bookshelf_folder);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_bookshelf);

        // The adapter takes bookDao from onCreate, so onCreate must have run first. This fragment
        // is also its event adapter for menu and download display calls.
        adapter = new BookShelfAdapter(getActivity());
        adapter.bookDao = bookDao;
        adapter.setBookListener(new BookClickForwarder(this));
        adapter.setDataListener(new EmptyStateListener(this));
        adapter.setBookViewListener(new BookViewOpenListener(this));
        adapter.setEventAdapter(this);
        gridView.setAdapter(adapter);
        // Each move only reorders the adapter. The new order is handed once to OrderSyncThread, on
        // its own thread, when the drag ends.
        gridView.setOnItemDragListener(new GridView.OnItemDragListener() {
            @Override
            public void onItemMoved(int oldPosition, int newPosition) {
                adapter.moveBook(oldPosition, newPosition);
            }

            @Override
            public void onDragFinished(int position) {
                new OrderSyncThread(BookShelfFragment.this).start();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs CourseDao.refresh with the application context, and the callback is given
                // the fragment to act on the result.
                CourseDao.refresh(appContext, new ShelfRefreshCallback(BookShelfFragment.this));
            }
        });
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        // Shows the current shelf name straight away, before any load has run.
        showFolderName();
        return view;
    }

    /** The shelf is read again whenever it shows, so changes made in the batch editor appear. */
    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than run at once, so the load starts after the resume pass has finished.
        mainHandler.post(new LoadRunnable(this));
    }

    @Override
    public void onDestroy() {
        // Both receivers were registered in onCreate on this same context, and each must be
        // removed so that neither keeps calling into a destroyed fragment.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);
        appContext.unregisterReceiver(resumeReceiver);
        super.onDestroy();
    }

    /** Reads the books of the shelf off the main thread and puts them in the grid on the main thread. */
    private void reloadShelf(final String shelf) {
        // currentShelf changes at once, before the query, so a refresh broadcast arriving
        // meanwhile reloads the new shelf.
        currentShelf = shelf;
        showFolderName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unclassified books need the "is null" test because classify=? never matches null
                // in SQL. Both queries sort by orderBy, then by newest updateTime. For example,
                // shelf "Novels" is bound as the single argument.
                final Cursor cursor = shelf == null
                        ? appContext.getContentResolver().query(BookShelfUris.getShelfUri(), null,
                                "classify is null", null, "t_shelf.orderBy desc,t_shelf.updateTime desc")
                        : appContext.getContentResolver().query(BookShelfUris.getShelfUri(), null,
                                "classify=?", new String[]{shelf}, "t_shelf.orderBy desc,t_shelf.updateTime desc");
                // The adapter and the books list are only touched on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == null || cursor == null) {
                            return;
                        }
                        // The cursor is closed right after loadCursor, so the adapter must copy
                        // what it needs during that call.
                        adapter.loadCursor(cursor);
                        cursor.close();
                        books.clear();
                        // books mirrors the adapter but drops the special book. For example, ssids
                        // "12", SPECIAL_SSID and "40" give two books.
                        for (Book book : adapter.getBooks()) {
                            if (!SPECIAL_SSID.equals(book.ssid)) {
                                books.add(book);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void showFolderName() {
        if (folderView != null) {
            // null shows the all-books label, and selectItem maps that label back to null.
            folderView.setText(currentShelf == null ? getString(R.string.bookshelf_all_books) : currentShelf);
        }
    }

    /** The folders (classifies) of the shelf in a menu under the title; the one picked is shown. */
    private void showFolders() {
        // LinkedHashSet keeps first-seen order and drops repeats. Classifies "A", "B", "A" and
        // null give the items all-books, A, B. A classify equal to the all-books label folds into
        // that first item.
        Set<String> folders = new LinkedHashSet<>();
        folders.add(getString(R.string.bookshelf_all_books));
        // Read on the main thread, across the whole shelf and not just the current classify.
        for (Book book : shelfDao.getAllshelfbooks()) {
            if (book.classify != null) {
                folders.add(book.classify);
            }
        }
        TextMenuPopup picker = new TextMenuPopup();
        picker.setItems(getActivity(), new ArrayList<>(folders));
        picker.itemSelectListener = new FolderPickCallback(this, picker);
        picker.showAtAnchor(folderView, Gravity.CENTER_HORIZONTAL);
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives after the fragment has left its activity is ignored.
            if (getActivity() != null) {
                reloadShelf(currentShelf);
            }
        }
    }

    /** A tapped book whose download stopped: it goes on, or login is asked for first. */
    private class ResumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ssid = intent.getStringExtra("bookId");
            if (getActivity() == null || ssid == null) {
                return;
            }
            // Without login, only the dialog is shown and no download is started here.
            if (!PlaybackController.getInstance().isLoggedIn(getActivity())) {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setMessageText(getString(R.string.bookshelf_login_to_download));
                dialog.setOkButton(R.string.bookshelf_login, new LoginClickListener(BookShelfFragment.this));
                dialog.setCancelButton(R.string.cancel, null);
                dialog.show();
                return;
            }
            // The ssid leaves downloadRecords on both paths below, and startDownload adds it back
            // when a new download begins.
            downloadRecords.remove(ssid);
            // When start returns true, the kept download goes on and nothing more is done here.
            if (adapter.bookLoader.start(ssid)) {
                return;
            }
            // no download of the book is kept any more: it starts again from the book's protocol
            Book book = shelfDao.get(ssid, SqliteShelfDao.BOOK_INFO_MAPPER);
            // A book no longer on the shelf, or one without a protocol, is left alone.
            if (book != null && book.bookProtocol != null) {
                // The new holder shares the adapter's bookLoader as its downloader, and the
                // protocol is passed straight to onPostExecute.
                new LoginCheckTask(BookShelfFragment.this, book, new ShelfViewHolder(book, adapter.bookLoader))
                        .onPostExecute(book.bookProtocol);
            }
        }
    }

    /** The book's delete menu: the user confirms before the book leaves the shelf. */
    public void onBookClick(Book book) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(getString(R.string.bookshelf_delete_book, book.title));
        dialog.setOkButton(R.string.delete, new BookActionClickListener(this, book));
        dialog.setCancelButton(R.string.cancel, null);
        dialog.show();
    }

    /** Other screens showing the shelf reload it. */
    public void notifyShelfChanged() {
        // Before onCreate, appContext is null and nothing is refreshed.
        if (appContext != null) {
            BookshelfManager.getInstance().refresh(appContext);
        }
    }

    @Override
    public void addStateListener(BookMenuInfo.ViewStateListener listener) {
    }

    @Override
    public void removeStateListener(BookMenuInfo.ViewStateListener listener) {
    }

    /** A finished book opens in the reader. */
    @Override
    public void openBook(Book book) {
        openBookWithFlag(book, false);
    }

    @Override
    public void openBookWithFlag(Book book, boolean group) {
        // Opens only when the book converts to a CBook and the fragment is still attached;
        // otherwise nothing happens.
        CBook cBook = BookConverter.toCBook(book);
        if (cBook != null && getActivity() != null) {
            CReader.openBook(getActivity(), cBook);
        }
    }

    @Override
    public void showCompleteState(String ssid, BookView view) {
        view.showCompleted();
    }

    @Override
    public void showPauseState(String ssid, BookView view) {
        // Goes through the view's progress handler like the view's other download states, instead
        // of changing the views here.
        BookView.getProgressHandler(view).sendEmptyMessage(3);
    }

    @Override
    public void showDownloadProgress(String ssid, BookView view) {
        // Ties the view to the book's download so its progress shows there.
        DownloadManager2.bindView(ssid, view);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRefresh() {
        reloadShelf(currentShelf);
    }

    /**
     * A static entry point for helpers outside this class, which cannot call the private method.
     */
    public static void reloadShelf(BookShelfFragment fragment, String shelf) {
        fragment.reloadShelf(shelf);
    }

    /** The shelf has one page: its books in their order. */
    public static void loadPage(BookShelfFragment fragment, int page) {
        // The page number does not change the query, so the whole current shelf is reloaded.
        fragment.reloadShelf(fragment.currentShelf);
    }

    /** The folder picked in the title's menu is shown; the first item is the unclassified books. */
    public static void selectItem(BookShelfFragment fragment, String item) {
        // For example, picking the all-books label reloads with null and runs the "classify is
        // null" query; any other item is used as the classify name.
        fragment.reloadShelf(fragment.getString(R.string.bookshelf_all_books).equals(item) ? null : item);
    }

    public static void setRefreshing(BookShelfFragment fragment, boolean refreshing) {
        // Before onCreateView there is no layout, and the call does nothing.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(refreshing);
        }
    }

    /** Downloads the book's file from its protocol url; the grid is told when it is done. */
    public static void startDownload(BookShelfFragment fragment, ShelfViewHolder holder, String bookProtocol) {
        // The target path comes from the book and is split into folder and file name for the
        // downloader.
        File file = BookConverter.getBookFile(holder.book);
        // The listener and the ActiveCallbacks entry are set before start, so a download that
        // finishes at once still finds them.
        holder.finishedListener = new ReloadCallback(fragment, holder, holder.book);
        ActiveCallbacks.put(holder.book.ssid, holder);
        fragment.downloadRecords.add(holder.book.ssid);
        holder.downloader.start(holder.book.ssid, bookProtocol, file.getParent(), file.getName(), holder);
    }

    /** The server hears that the book left the shelf (operate 0). */
    public static BookSync createBookSync(BookShelfFragment fragment, Book book) {
        BookSync sync = new BookSync();
        // The user id comes from PlaybackController's puid for the application context, and the
        // source is the book's book_source.
        sync.setUid(PlaybackController.getInstance().getPuid(fragment.appContext));
        sync.setKey(book.ssid);
        sync.setOperate(0);
        sync.setSource(book.book_source);
        return sync;
    }

    public static void deleteBookFile(BookShelfFragment fragment, Book book) {
        File file = BookConverter.getBookFile(book);
        // Only a regular file is deleted; a missing path or a folder is left as it is.
        if (file != null && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Each static getter below hands a helper class one piece of the fragment's state.
     */
    public static BookShelfAdapter getAdapter(BookShelfFragment fragment) {
        return fragment.adapter;
    }

    public static View getEmptyView(BookShelfFragment fragment) {
        return fragment.emptyView;
    }

    public static ReloadHandler getReloadHandler(BookShelfFragment fragment) {
        return fragment.reloadHandler;
    }

    public static SqliteBookDao getBookDao(BookShelfFragment fragment) {
        return fragment.bookDao;
    }

    public static RecordStore getSyncDao(BookShelfFragment fragment) {
        return fragment.syncDao;
    }

    /**
     * This and the next two getters all return the same application context.
     */
    public static Context getOfflineContext(BookShelfFragment fragment) {
        return fragment.appContext;
    }

    public static Context getCourseContext(BookShelfFragment fragment) {
        return fragment.appContext;
    }

    public static Context getDownloadContext(BookShelfFragment fragment) {
        return fragment.appContext;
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

    /**
     * Returns null once the fragment has left its activity.
     */
    public static FragmentActivity getParentActivity(BookShelfFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * The live set is returned, so changes made by callers show here.
     */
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
