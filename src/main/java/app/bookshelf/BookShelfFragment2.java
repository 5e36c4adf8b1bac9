/*
 * Batch-edit screen for one shelf category: it lists Book rows in a vertical RecyclerView with
 * drag reordering, and reloads them on every onResume through an RxJava chain that queries and
 * converts on the io scheduler and delivers on the main thread. Selection lives in selectedBooks,
 * matched by ssid, and drives the delete button's colours; deletion goes through a confirm dialog,
 * and file cleanup removes both the book folder and partial download files. Reading progress comes
 * from readingRecords keyed by ssid, and missing records are fetched asynchronously. Listener and
 * task classes built with this fragment reach its state through the static accessors at the end.
 */
package app.bookshelf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.bookshelf.view.BookShelfRecyclerView;
import com.elnoren.dao.SqliteBookDao;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.reader.ReadingRecordLoader;
import com.elnoren.reader.ReadingRecordLoaderCallback;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.router.reader.bean.CBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.dialog.CustomDialog;
import app.cover.bookshelf.store.RecordStoreImpl;
import app.config.AppPaths;
import app.cover.core.BookConverter;
import app.cover.dao.BookshelfDao;
import app.cover.dao.RecordStore;
import app.cover.dao.ShelfDao;
import app.cover.download.core.Downloader;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import roboguice.fragment.RoboFragment;

public class BookShelfFragment2 extends RoboFragment {
    public BookshelfDao bookDao;
    public ShelfDao shelfDao;
    /**
     * Books the user has picked; membership is decided by ssid equality, not object identity.
     */
    public List<Book> selectedBooks = new ArrayList<>();
    public BookAdapter bookShelfAdapter;
    public Downloader downloader;
    public ReadingRecordLoader readingRecordLoader;
    public String title;
    public String classify;

    public TextView titleView, deleteButton;
    public View leftButton;
    public Button rightButton, secondLeftButton;
    /**
     * Rows shown by the list; this same list instance is handed to BookAdapter in initData.
     */
    public List<Book> books = new ArrayList<>();


    public RecordStore recordStore;

    /**
     * Reading records keyed by the CBook ssid; readingProgress treats a present key as loaded and
     * an absent key as a reason to fetch.
     */
    public Map<String, ReadingRecord> readingRecords = new HashMap<>();
    public BookShelfRecyclerView bookListView;
    public ItemTouchHelper itemTouchHelper;
    public ItemMoveHelper dragCallback;
    public BookAdapter.BookAdapterCallback adapterListener = new BookShelfAdapterCallbackImpl(this);
    /**
     * Coalesces adapter refreshes; see scheduleRefresh.
     */
    public RefreshHandler handler = new RefreshHandler();
    public ItemMoveHelper.ItemMoveListener touchListener = new ShelfItemMoveCallback(this);

    public ReadingRecordLoaderCallback recordCallback = new ShelfReadingRecordCallback(this);

    /**
     * Attaches the bundle that readArguments reads later; its "title" and "classify" strings set
     * the header text and the shelf category to query.
     */
    public static BookShelfFragment2 newInstance(Bundle bundle) {
        BookShelfFragment2 fragment = new BookShelfFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_bookshelf, null);

        // Order matters: readArguments sets title before initView writes it to the header,
        // initView finds bookListView before initData attaches the adapter to it, and initData
        // creates the adapter before bindListeners sets its callback.
        readArguments();
        initView(view);
        initData();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookAdapter adapter = bookShelfAdapter;
    }

    /**
     * Looks up the header and list views; the right button starts hidden with its confirm label
     * and blue text, and the second left button also starts hidden.
     */
    private void initView(View parent) {
        leftButton = parent.findViewById(R.id.btnLeft);
        titleView = (TextView) parent.findViewById(R.id.tvTitle);
        rightButton = (Button) parent.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.GONE);
        rightButton.setText("确定");
        rightButton.setTextColor(Color.parseColor("#0099ff"));
        bookListView = (BookShelfRecyclerView) parent.findViewById(R.id.rvBookList);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        secondLeftButton = (Button) parent.findViewById(R.id.btnLeft2);
        secondLeftButton.setVisibility(View.GONE);
        deleteButton = (TextView) parent.findViewById(R.id.btn_delete);
    }

    /**
     * Creates the SQLite-backed DAOs, the record store, the downloader and the record loader, then
     * binds BookAdapter over books and attaches a drag-enabled ItemMoveHelper whose moves go to
     * touchListener.
     */
    private void initData() {
        bookDao = new SqliteBookDao(getActivity());
        shelfDao = new SqliteShelfDao(getActivity());
        recordStore = new RecordStoreImpl();
        downloader = new Downloader();
        downloader.init(getActivity());
        readingRecordLoader = new ReadingRecordLoader(getActivity());
        bookListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookShelfAdapter = new BookAdapter(getActivity(), books);
        bookListView.setAdapter(bookShelfAdapter);

        dragCallback = new ItemMoveHelper(touchListener);
        dragCallback.setDragEnabled(true);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(bookListView);

    }

    /**
     * All four buttons share one click dispatcher keyed on view id; adapter events go to
     * adapterListener.
     */
    private void bindListeners() {
        leftButton.setOnClickListener(new ButtonClickListener());
        rightButton.setOnClickListener(new ButtonClickListener());
        secondLeftButton.setOnClickListener(new ButtonClickListener());
        deleteButton.setOnClickListener(new ButtonClickListener());

        bookShelfAdapter.setCallback(adapterListener);
    }

    /**
     * With no arguments, or an empty "title", the header falls back to the batch-edit string;
     * classify stays null when the bundle is missing or has no "classify" entry, and that null is
     * what onResume passes to queryRecords.
     */
    private void readArguments() {
        Bundle data = getArguments();
        //判断获取到的参数是否合法
        if (data == null) {
            title = getString(R.string.bookshelf_batch_edit);
            return;
        }
        String titleArg = data.getString("title");
        if (StringUtils3.isEmpty(titleArg)) {
            title = getString(R.string.bookshelf_batch_edit);
        } else {
            title = titleArg;
        }
        classify = data.getString("classify");
    }

    //返回按钮  删除按钮
    @NBSInstrumented
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // btnLeft2 is routed here too but matches no branch, so its clicks do nothing beyond
            // the instrumentation calls.
            int viewId = v.getId();
            if (viewId == R.id.btnLeft) {
                getActivity().finish();
            } else if (viewId == R.id.btnRight) {
                // The right button hands its work to UpdateOrderRunnable on a fresh thread, so
                // that work runs off the main thread.
                new Thread(new UpdateOrderRunnable(BookShelfFragment2.this)).start();
            } else if (viewId == R.id.btn_delete) {
                showDeleteDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
        }


    }


    /**
     * Confirming runs ShelfDialogClickListener with this fragment; the cancel button is given no
     * listener.
     */
    private void showDeleteDialog() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageResId(R.string.common_delete_message);
        dialog.setOkButton(R.string.delete, new ShelfDialogClickListener(this));
        dialog.setCancelButton(R.string.cancel, null);
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the shelf for the current
        // classify.
        queryRecords(classify);
    }

    /**
     * 载入书本的阅读进度
     */
    private float readingProgress(Book book) {
        // A null CBook, a null stored record or a pageCount of 0 all end at the -1 return, meaning
        // progress is unknown.
        CBook cBook = BookConverter.toCBook(book);
        if (cBook != null) {
            if (readingRecords.containsKey(cBook.getSsid())) {
                ReadingRecord record = readingRecords.get(cBook.getSsid());
                if (record != null && record.getPageCount() > 0) {
                    // Percent read, e.g. page 25 of 200 gives 25 / 200 * 100 = 12.5.
                    return ((float) record.getPageNumber() / record.getPageCount()) * 100;
                }
            } else {
                // A missing key starts an asynchronous load for the current account's puid and
                // still returns -1 now; the result goes to recordCallback, and until the key
                // appears every call starts another load.
                String accountId = AccountManager.getInstance().getCurrentAccount().getPuid();
                readingRecordLoader.loadReadingRecord(accountId, cBook, recordCallback);
            }

        }
        return -1;
    }


    private void removeFromSelection(Book book) {
        // Removes only the first entry with a matching ssid and then stops; stopping also keeps
        // the index loop from skipping the element that shifts into the removed slot.
        for (int i = 0; i < selectedBooks.size(); i++) {
            if (StringUtils3.isEqual(selectedBooks.get(i).ssid, book.ssid)) {
                selectedBooks.remove(i);
                break;
            }
        }
    }

    private boolean isSelected(Book book) {
        for (Book selectedBook : selectedBooks) {
            if (StringUtils3.isEqual(selectedBook.ssid, book.ssid)) {
                return true;
            }
        }
        return false;
    }

    /* 仅用于更新列表显示 */
    private class RefreshHandler extends Handler {

        /**
         * Message code used only by scheduleRefresh; messages with any other code are ignored.
         */
        public static final int REFRESH = 240;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH) {
                bookShelfAdapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteBookFiles(Book book) {
        // When the book file exists, its parent folder is renamed to its own path with the current
        // millisecond count appended, e.g. .../42 becomes .../42 followed by those digits, and the
        // renamed path goes to ImageLoader.delete; partial-download cleanup runs in both cases.
        File bookFile = BookConverter.getBookFile(book);
        if (bookFile.exists()) {
            File oldFile = bookFile.getParentFile().getAbsoluteFile();
            File newFile = new File(bookFile.getParentFile().getAbsolutePath() + System.currentTimeMillis());
            oldFile.renameTo(newFile);
            ImageLoader.delete(newFile.getAbsolutePath());
        }
        deleteDownloadFiles(book);
    }

    private void deleteDownloadFiles(Book book) {
        // Partial-download leftovers live under DOWNLOAD_DIR/<ssid> and beside the book file with
        // a .temp suffix; File.delete returns false for any that are absent, so a finished or
        // never-started download passes through here the same way.
        File downloadFolder = new File(AppPaths.DOWNLOAD_DIR, String.valueOf(book.ssid));
        //下载过程中生成的文件
        File tempFile = new File(downloadFolder, "dl.temp");
        File indexFile = new File(downloadFolder, "dl.index");
        File tempPdfFile = new File(BookConverter.getBookFile(book).getAbsolutePath() + ".temp");

        tempFile.delete();
        indexFile.delete();
        tempPdfFile.delete();

    }

    private Book getBookInfo(Book book) {
        // Reloads the stored row for this ssid through the book-info mapper.
        return bookDao.get(book.ssid, SqliteBookDao.BOOK_INFO_MAPPER);
    }

    private void queryRecords(String classify) {
        // The query and the cursor-to-Book mapping run on the io scheduler; ShelfBooksConsumer
        // receives the result on the main thread, where view and adapter updates must happen.
        io.reactivex.Observable.create(new ShelfQueryOnSubscribe(this, classify))
                .map(new CursorToBooksFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShelfBooksConsumer(this));
    }

    private boolean isAllSelected() {
        // Compares counts only: with 3 books and 3 selected it is true, and an empty shelf with
        // nothing selected also counts as all selected.
        return selectedBooks.size() == books.size();
    }

    private void updateDeleteButton() {
        // Grey text on transparent means nothing to delete; white on red appears once at least one
        // book is selected.
        if (selectedBooks.isEmpty()) {
            deleteButton.setTextColor(Color.parseColor("#999999"));
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            deleteButton.setTextColor(Color.WHITE);
            deleteButton.setBackgroundColor(Color.parseColor("#FB362D"));
        }
    }

    private void scheduleRefresh() {
        // Dropping the pending message before posting a new one turns a burst of calls into a
        // single notifyDataSetChanged 200 ms after the last call; calls at 0, 100 and 150 ms
        // refresh once, at 350 ms.
        handler.removeMessages(RefreshHandler.REFRESH);
        handler.sendEmptyMessageDelayed(RefreshHandler.REFRESH, 200L);
    }

    private void startBackgroundDelete() {
        // Starts the same UpdateOrderRunnable task as the right button, on its own thread.
        new Thread(new UpdateOrderRunnable(this)).start();
    }

    private void deleteInBackground() {
        // Each call starts ShelfDeleteRunnable on a new thread.
        new Thread(new ShelfDeleteRunnable(this)).start();
    }

    /**
     * Static bridges for the separate listener and task classes: each one forwards to the private
     * method or returns the field reference of the given fragment.
     */
    public static void showDeleteDialogOf(BookShelfFragment2 fragment) {
        fragment.showDeleteDialog();
    }

    public static void deleteInBackgroundOf(BookShelfFragment2 fragment) {
        fragment.deleteInBackground();
    }

    public static Downloader getDownloaderOf(BookShelfFragment2 fragment) {
        return fragment.downloader;
    }

    public static ShelfDao getShelfDaoOf(BookShelfFragment2 fragment) {
        return fragment.shelfDao;
    }

    public static RecordStore getRecordStoreOf(BookShelfFragment2 fragment) {
        return fragment.recordStore;
    }

    public static String getClassifyOf(BookShelfFragment2 fragment) {
        return fragment.classify;
    }

    public static TextView getTitleViewOf(BookShelfFragment2 fragment) {
        return fragment.titleView;
    }

    public static List<Book> getBooksOf(BookShelfFragment2 fragment) {
        return fragment.books;
    }

    public static Button getRightButtonOf(BookShelfFragment2 fragment) {
        return fragment.rightButton;
    }

    public static BookAdapter getAdapterOf(BookShelfFragment2 fragment) {
        return fragment.bookShelfAdapter;
    }

    public static Map<String, ReadingRecord> getReadingRecordsOf(BookShelfFragment2 fragment) {
        return fragment.readingRecords;
    }

    public static void scheduleRefreshOf(BookShelfFragment2 fragment) {
        fragment.scheduleRefresh();
    }

    public static ItemTouchHelper getItemTouchHelperOf(BookShelfFragment2 fragment) {
        return fragment.itemTouchHelper;
    }

    public static List<Book> getSelectedBooksOf(BookShelfFragment2 fragment) {
        return fragment.selectedBooks;
    }

    public static void updateDeleteButtonOf(BookShelfFragment2 fragment) {
        fragment.updateDeleteButton();
    }

    public static void startBackgroundDeleteOf(BookShelfFragment2 fragment) {
        fragment.startBackgroundDelete();
    }

    public static void deleteBookFilesOf(BookShelfFragment2 fragment, Book book) {
        fragment.deleteBookFiles(book);
    }

    public static float readingProgressOf(BookShelfFragment2 fragment, Book book) {
        return fragment.readingProgress(book);
    }

    public static Book getBookInfoOf(BookShelfFragment2 fragment, Book book) {
        return fragment.getBookInfo(book);
    }

    public static boolean isSelectedOf(BookShelfFragment2 fragment, Book book) {
        return fragment.isSelected(book);
    }

    public static void removeFromSelectionOf(BookShelfFragment2 fragment, Book book) {
        fragment.removeFromSelection(book);
    }

    public static void queryRecordsOf(BookShelfFragment2 fragment, String classify) {
        fragment.queryRecords(classify);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static void callDeleteBookFiles(BookShelfFragment2 owner, Book a0) {
        // A second set of bridges that return the same fields as the ...Of methods above, plus a
        // forward to deleteBookFiles.
        owner.deleteBookFiles(a0);
    }

    public static Button getRightButton(BookShelfFragment2 owner) {
        return owner.rightButton;
    }

    public static List<Book> getBooks(BookShelfFragment2 owner) {
        return owner.books;
    }

    public static String getClassify(BookShelfFragment2 owner) {
        return owner.classify;
    }

    public static Downloader getDownloader(BookShelfFragment2 owner) {
        return owner.downloader;
    }

    public static ItemTouchHelper getItemTouchHelper(BookShelfFragment2 owner) {
        return owner.itemTouchHelper;
    }

    public static Map<String, ReadingRecord> getReadingRecords(BookShelfFragment2 owner) {
        return owner.readingRecords;
    }

    public static RecordStore getRecordStore(BookShelfFragment2 owner) {
        return owner.recordStore;
    }

    public static List<Book> getSelectedBooks(BookShelfFragment2 owner) {
        return owner.selectedBooks;
    }

    public static ShelfDao getShelfDao(BookShelfFragment2 owner) {
        return owner.shelfDao;
    }
}
