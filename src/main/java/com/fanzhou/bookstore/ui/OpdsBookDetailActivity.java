/*
 * Book detail flow: the activity only hosts BookDetailFragment, which gets the intent extras as
 * its arguments. The fragment takes the BookInfo from the extras or, when only a number is known,
 * fetches it through HttpRequestTask and DetailFetchCallback. showBook then fills the views, turns
 * the info into a shelf Book and lets BookCheckTask decide off the UI thread which button to show.
 * A download click hands the Book and a BookDownloadHelper to BookLoader. The helper posts state
 * runnables on a main-looper Handler, and these reach the fragment's private fields through its
 * static accessors or directly.
 */
package com.fanzhou.bookstore.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.document.Book;
import com.fanzhou.R;
import com.fanzhou.bookstore.document.BookInfo;
import com.fanzhou.task.MyAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.core.BookFileUtils;
import app.download.DownloadListener;
import app.opds.view.BookDetailLoadCallback;
import app.opds.view.DetailRefreshClickListener;
import app.opds.view.DownloadedStateRunnable;
import app.opds.view.DownloadingStateRunnable;
import app.opds.view.ShowActivityRunnable;
import app.readsubject.HttpRequestTask;
import core.common.download.DownloadManager2;

/**
 * Details of one book of the book store, with its download and its reading. The book comes in
 * the extras: whole ("bookInfo"), or by its number (EXTRA_BOOK_UID, EXTRA_DX_NUMBER), whose
 * details are then asked from the server.
 */
public class OpdsBookDetailActivity extends FragmentActivity {

    /**
     * Read only when EXTRA_DX_NUMBER is missing or empty.
     */
    public static final String EXTRA_BOOK_UID = "bookUid";
    /**
     * The preferred number for the detail request.
     */
    public static final String EXTRA_DX_NUMBER = "dxNumber";
    /**
     * Holds a whole BookInfo as a Serializable; when it is present, no request is made.
     */
    public static final String EXTRA_BOOK_INFO = "bookInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elnoren.mobile.R.layout.activity_fragment_host);
        // On recreation, the fragment manager restores the fragment with its arguments, so it is
        // added only once.
        if (savedInstanceState == null) {
            BookDetailFragment fragment = new BookDetailFragment();
            // getExtras may be null; the fragment then has no arguments, and getBookNumber returns
            // null.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(com.elnoren.mobile.R.id.container, fragment).commit();
        }
    }

    public static class BookDetailFragment extends Fragment implements View.OnClickListener {

        /**
         * Bound to the main looper, so download callbacks change views on the UI thread whatever
         * thread they run on; onDestroy empties it.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private BookInfo bookInfo;
        private Book book;
        private BookLoader loader;
        /**
         * Non-null from the first download click until a failure, pause or cancel clears it;
         * showBook's check keeps the download button hidden while it is set.
         */
        private BookDownloadHelper helper;
        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private TextView summaryView;
        private ProgressBar progressBar;
        private TextView statusView;
        private Button readButton;
        private Button downloadButton;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.opds_book_detail, container, false);
            coverView = (ImageView) view.findViewById(R.id.ivCover);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            authorView = (TextView) view.findViewById(R.id.tvAuthor);
            summaryView = (TextView) view.findViewById(R.id.tvSummary);
            progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
            statusView = (TextView) view.findViewById(R.id.tvStatus);
            readButton = (Button) view.findViewById(R.id.btnRead);
            downloadButton = (Button) view.findViewById(R.id.btnDownload);
            readButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Created before refresh, so it exists before the buttons can lead to onClick.
            loader = new BookLoader(getActivity());
            Bundle args = getArguments();
            if (args != null) {
                // A missing key leaves bookInfo null, which sends refresh down the server path.
                bookInfo = (BookInfo) args.getSerializable(EXTRA_BOOK_INFO);
            }
            refreshBook(this);
        }

        /**
         * Shows the book: asks the server first when only its number is known, then checks off the
         * UI thread whether its file is already here.
         */
        private void refresh() {
            if (bookInfo == null) {
                String number = getBookNumber();
                // With neither number there is nothing to ask for, so a toast is shown and the
                // activity closes.
                if (TextUtils.isEmpty(number)) {
                    ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                    getActivity().finish();
                    return;
                }
                // Shown until onDetailLoaded hides it, whatever the answer.
                progressBar.setVisibility(View.VISIBLE);
                HttpRequestTask task = new HttpRequestTask();
                task.setCallback(new DetailFetchCallback(this));
                // The answer arrives later in DetailFetchCallback.onPostExecute; refresh returns
                // without showing anything.
                task.start(ApiUrls.getDxidDetail(number));
                return;
            }
            showBook();
        }

        private String getBookNumber() {
            Bundle args = getArguments();
            if (args == null) {
                return null;
            }
            String number = args.getString(EXTRA_DX_NUMBER);
            // For example, an empty dxNumber with bookUid set gives bookUid's value; when both are
            // set, dxNumber wins.
            return TextUtils.isEmpty(number) ? args.getString(EXTRA_BOOK_UID) : number;
        }

        /** The detail answer: result 1 carries the book in msg; else a dialog offers to try again. */
        private void onDetailLoaded(String response) {
            progressBar.setVisibility(View.INVISIBLE);
            String message = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only result 1 reads msg, which is itself JSON text for getObjectByJson; an
                    // empty or unreadable msg still leaves bookInfo null.
                    if (obj.optInt("result") == 1) {
                        bookInfo = BookInfo.getObjectByJson(obj.optString("msg"));
                    } else {
                        // A missing errorMsg gives null, so the dialog falls back to the default
                        // text.
                        message = obj.optString("errorMsg", null);
                    }
                } catch (JSONException e) {
                    // An unparseable answer is treated like a failed one.
                    bookInfo = null;
                }
            }
            // A null response, a failed result and bad JSON all end here, since bookInfo was null
            // before the request.
            if (bookInfo == null) {
                CustomDialog dialog = new CustomDialog(getActivity());
                if (message != null) {
                    dialog.setMessageText(message);
                } else {
                    dialog.setMessageResId(R.string.book_detail_load_failed);
                }
                // bookInfo stays null, so any retry that runs refresh again takes the server path
                // once more.
                dialog.setOkButton(R.string.book_detail_retry, new DetailRefreshClickListener(this));
                dialog.show();
                return;
            }
            showBook();
        }

        private void showBook() {
            titleView.setText(bookInfo.getTitle());
            authorView.setText(bookInfo.getAuthor());
            summaryView.setText(bookInfo.getSummary());
            // An empty cover address leaves the layout's image in place.
            if (!TextUtils.isEmpty(bookInfo.getBookCover())) {
                Glide.with(this).load(bookInfo.getBookCover()).into(coverView);
            }
            // The Book is built before the check, so the task, its callbacks and later clicks all
            // use the same object.
            book = toBook(bookInfo);
            // All three stay hidden until the check answers, so none of them shows the wrong state
            // meanwhile.
            statusView.setVisibility(View.INVISIBLE);
            readButton.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            BookCheckTask task = new BookCheckTask(book);
            task.setCallback(new BookDetailLoadCallback(this, book));
            // Not here yet: the download button shows when the book has an address.
            task.setCallback((MyAsyncTask.Callback<Void, Boolean>) downloaded -> {
                // helper is set when a download click came first, and a book without an address
                // cannot be downloaded.
                if (!downloaded && helper == null && !TextUtils.isEmpty(book.bookProtocol)) {
                    downloadButton.setVisibility(View.VISIBLE);
                }
            });
            task.start();
        }

        /** The shelf's book for this store book: keyed by its dx number, else its ssnum. */
        private static Book toBook(BookInfo info) {
            Book book = new Book();
            // For example, an empty dxid with ssnum set uses the ssnum as the key.
            book.ssid = !TextUtils.isEmpty(info.getDxid()) ? info.getDxid() : info.getSsnum();
            book.title = info.getTitle();
            book.author = info.getAuthor();
            book.cover = info.getBookCover();
            book.classify = info.getCategory();
            book.bookProtocol = info.getBookPath();
            String type = info.getFileType();
            int bookType = -1;
            if (!TextUtils.isEmpty(type)) {
                // The type is given a leading dot for getBookType: "epub" and ".epub" both become
                // ".epub".
                bookType = Book.getBookType(type.startsWith(".") ? type : "." + type);
            }
            // Falls back to the address's extension when the type is empty or unknown, which
            // getBookType marks with -1.
            if (bookType == -1 && info.getBookPath() != null) {
                int dot = info.getBookPath().lastIndexOf('.');
                if (dot > -1) {
                    // For example, an address ending in a.pdf passes ".pdf"; an address with no
                    // dot leaves -1.
                    bookType = Book.getBookType(info.getBookPath().substring(dot));
                }
            }
            book.bookType = bookType;
            return book;
        }

        @Override
        public void onClick(View v) {
            if (v == downloadButton) {
                // Without mounted storage, nothing changes except the toast.
                if (!loader.isAvailable()) {
                    ToastUtils2.showToast(getActivity(), R.string.book_detail_no_storage);
                    return;
                }
                // An existing helper is reused, so a repeated click reports to the same listener.
                if (helper == null) {
                    helper = new BookDownloadHelper(book);
                }
                // The button is hidden before loading, so it cannot start a second download while
                // this one runs.
                downloadButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // When the file is already there, load calls onComplete at once on this thread.
                loader.load(book, helper);
            } else if (v == readButton) {
                openBook();
            }
        }

        /** Opens the downloaded file with the reader that takes its type. */
        private void openBook() {
            // This is the same path BookLoader.load downloads to, so the read button finds that
            // download.
            File file = BookFileUtils.getBookFile(book);
            String mime = "application/octet-stream";
            // Book types 1 and 5 open as EPUB, 2 as PDF and 4 as plain text; any other type is
            // sent as a generic binary type.
            if (book.bookType == 1 || book.bookType == 5) {
                mime = "application/epub+zip";
            } else if (book.bookType == 2) {
                mime = "application/pdf";
            } else if (book.bookType == 4) {
                mime = "text/plain";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mime);
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // When no app takes the type, a toast is shown instead of a crash.
                ToastUtils2.showToast(getActivity(), R.string.book_detail_no_reader);
            }
        }

        @Override
        public void onDestroy() {
            // Drops posted state runnables, which would otherwise touch this fragment's views
            // after it is destroyed.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        /**
         * These static accessors give code outside this class, such as the posted runnables and
         * callbacks, access to the fragment's private state.
         */
        public static void refreshBook(BookDetailFragment fragment) {
            fragment.refresh();
        }

        public static BookLoader getLoader(BookDetailFragment fragment) {
            return fragment.loader;
        }

        public static BookDownloadHelper getHelper(BookDetailFragment fragment) {
            return fragment.helper;
        }

        public static void setHelper(BookDetailFragment fragment, BookDownloadHelper helper) {
            fragment.helper = helper;
        }

        public static Book getBook(BookDetailFragment fragment) {
            return fragment.book;
        }

        public static ProgressBar getProgressBar(BookDetailFragment fragment) {
            return fragment.progressBar;
        }

        public static TextView getStatusView(BookDetailFragment fragment) {
            return fragment.statusView;
        }

        public static Button getReadButton(BookDetailFragment fragment) {
            return fragment.readButton;
        }

        /**
         * Follows the download of the fragment's book and switches its views on the UI thread:
         * downloading, then downloaded (and the shelf told), or back to the download button.
         */
        public class BookDownloadHelper implements DownloadListener {
            /**
             * Lets the posted runnables reach the fragment that started the download.
             */
            public final BookDetailFragment fragment = BookDetailFragment.this;
            public final Book book;

            public BookDownloadHelper(Book book) {
                this.book = book;
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onStart(String objectId) {
                // Only posts here; DownloadingStateRunnable does the view work on the UI thread.
                handler.post(new DownloadingStateRunnable(this));
            }

            /**
             * Progress values are not shown; the bar only marks that a download is running.
             */
            @Override
            public void onProgress(String objectId, long totalLen, long currentLen, long speed) {
            }

            @Override
            public boolean onCheckFileSize(String objectId, Context context, long fileSize, long streamLen) {
                File dir = Environment.getExternalStorageDirectory();
                // Returns true when the external storage has less usable space than the stream's
                // length.
                return dir.getUsableSpace() < streamLen;
            }

            @Override
            public void onComplete(String objectId) {
                // Marked before posting, so the runnables already see the book as completed; this
                // is also reached directly from BookLoader.load when the file is already present.
                book.completed = 1;
                handler.post(new DownloadedStateRunnable(this));
                handler.post(new ShowActivityRunnable(fragment));
            }

            @Override
            public void onPause(String objectId) {
                // Pause, cancel and error all count as failure and bring the download button back.
                handler.post(new FailedStateRunnable(fragment));
            }

            @Override
            public void onCancel(String objectId) {
                handler.post(new FailedStateRunnable(fragment));
            }

            @Override
            public void onError(String objectId, Throwable e) {
                handler.post(new FailedStateRunnable(fragment));
            }
        }
    }

    /** A failed or stopped download: the download button comes back for another try. */
    static class FailedStateRunnable implements Runnable {
        final BookDetailFragment fragment;

        FailedStateRunnable(BookDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Clearing helper lets the next click make a new one and lets showBook's check show
            // the button again.
            fragment.helper = null;
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.statusView.setVisibility(View.INVISIBLE);
            fragment.downloadButton.setVisibility(View.VISIBLE);
            // The toast needs an attached activity, while the views above are changed either way.
            if (fragment.getActivity() != null) {
                ToastUtils2.showToast(fragment.getActivity(), R.string.book_detail_download_failed);
            }
        }
    }

    /** Hands the detail answer to the fragment. */
    static class DetailFetchCallback extends BaseAsyncTask {
        final BookDetailFragment fragment;

        DetailFetchCallback(BookDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPostExecute(Object result) {
            // An answer that arrives after the fragment has left its activity is dropped.
            if (fragment.getActivity() != null) {
                // A null result takes the same path as an empty one and ends in the retry dialog.
                fragment.onDetailLoaded((String) result);
            }
        }
    }

    /** Looks off the UI thread whether the book's file is already downloaded. */
    static class BookCheckTask extends MyAsyncTask<Void, Void, Boolean> {
        final Book book;

        BookCheckTask(Book book) {
            this.book = book;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the UI thread; the Boolean goes to the task's callback.
            return DownloadManager2.isDownloaded(book);
        }
    }

    /**
     * Brings a book's file to the shelf's path for it: at once when it is already there, else by
     * downloading its address. Available while the external storage can be written.
     */
    public static class BookLoader {
        private final app.download.DownloadManager2 downloads;

        public BookLoader(Context context) {
            downloads = new app.download.DownloadManager2(context);
        }

        public boolean isAvailable() {
            // Mounted means the external storage can be read and written.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public void load(Book book, BookDetailFragment.BookDownloadHelper helper) {
            // An existing file completes at once, without any network work.
            if (DownloadManager2.isDownloaded(book)) {
                helper.onComplete(book.ssid);
                return;
            }
            // ssid identifies the download, and the target is the shelf's path for the book.
            downloads.download(book.ssid, book.bookProtocol, BookFileUtils.getBookFile(book).getAbsolutePath(), helper);
        }
    }
}
