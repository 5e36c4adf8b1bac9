/*
 * The activity's layout holds a DetailHelper fragment, which gets the intent extras as its
 * arguments, and a BookDetailHelper made in onCreate, which lives as long as the activity. The
 * fragment shows the book from its SearchResultInfo, then works out its links: from the extras, or
 * from a DetailUrlFetchThread whose answer comes back as handler message 0. showLinks sets each
 * button and hands the download to BookDetailHelper.bind. The helper feeds every touch to its
 * swipe detector, asks before a download, runs it through DownloadManager2 and listens on
 * LocalBroadcastManager for this book's finished broadcast. onDestroy must release the helper.
 */
package com.fanzhou.scholarship.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.document.Book;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.R;
import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;

import java.io.File;
import java.util.List;

import app.common.dialog.CustomDialog;
import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.ToastUtils2;
import app.core.BookFileUtils;
import app.download.DownloadListener;
import app.download.DownloadManager2;
import app.scholarship.async.BookCoverLoadListener;
import app.scholarship.async.BookDetailBackListener;
import app.scholarship.async.ConfirmClickListener;
import app.scholarship.async.DefaultCoverLoadListener;
import app.scholarship.async.DetailActivityRefreshRunnable;
import app.scholarship.async.DetailPageHelper;
import app.scholarship.async.DetailUrlFetchThread;
import app.scholarship.async.DownloadStateReceiver;
import app.scholarship.async.PathRequestCallback;
import app.scholarship.async.RecommendPurchaseThread;

/**
 * Details of one book found by the scholarship search or shared from elsewhere, with its links:
 * reading, downloading and recommending it for purchase. The book comes with the extras (a search
 * result and its links), else its detail address ("detailUrl", else the "d" of a shared book)
 * is asked for them. A swipe to the right closes the screen.
 */
public class BookDetailActivity extends FragmentActivity {

    /** Where the screen was opened from: 1 the ISBN search, 6 a shared resource, 7 a group. */
    public static final String KEY_FROM = "type";
    /** The book's detail address as shared ("d"). */
    public static final String KEY_D = "d";
    /**
     * All three names stand for the same "d" key, so an extra put under any of them is read by the
     * fragment through KEY_D.
     */
    public static final String EXTRA_ID = KEY_D;
    public static final String EXTRA_BOOK_ID = KEY_D;
    public static final String ARG_D = KEY_D;
    /** The book's dx number. */
    public static final String KEY_DXID = "dxid";
    /**
     * These are the same "dxid" key; the fragment reads it with getCharSequence, which also
     * accepts a String extra.
     */
    public static final String EXTRA_DXID = KEY_DXID;
    public static final String EXTRA_DX_NUMBER = KEY_DXID;
    public static final String ARG_DX_NUMBER = KEY_DXID;
    /** Whether the shared book is a Chinese one (its "languageType" was "0"). */
    public static final String EXTRA_LANGUAGE_CHINESE = "languageChinese";
    /**
     * Both aliases stand for the "languageChinese" key.
     */
    public static final String EXTRA_LANGUAGE_TYPE = EXTRA_LANGUAGE_CHINESE;
    public static final String ARG_LANGUAGE_CHINESE = EXTRA_LANGUAGE_CHINESE;
    /**
     * A detail address here wins; the fragment falls back to the "d" extra only when this is
     * empty.
     */
    public static final String EXTRA_DETAIL_URL = "detailUrl";
    /**
     * A parcelled BookDetailUrlInfo here means the links are known, so no fetch is started.
     */
    public static final String EXTRA_DETAIL_URL_INFO = "bookDetailUrlInfo";
    /**
     * A parcelled SearchResultInfo here is shown at once by showBook.
     */
    public static final String EXTRA_SEARCH_RESULT_INFO = "searchResultInfo";
    /** Sent with the book's "ssid" when its download has finished. */
    public static final String ACTION_DOWNLOAD_STATE = "com.fanzhou.scholarship.action.DOWNLOAD_STATE";

    /**
     * Set in onCreate before any fragment work; the fragment reaches it by casting getActivity(),
     * so it works only while attached to this activity.
     */
    public BookDetailHelper bookHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elnoren.mobile.R.layout.activity_fragment_host);
        bookHelper = new BookDetailHelper(this);
        // After recreation, the fragment manager restores the fragment with its saved arguments,
        // so adding it again would stack a second page.
        if (savedInstanceState == null) {
            DetailHelper fragment = new DetailHelper();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(com.elnoren.mobile.R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the views do; its result is ignored, so the touch
        // still reaches the page.
        bookHelper.swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // This unregisters the download receiver and drops posted progress updates before the
        // activity goes away.
        bookHelper.release();
        super.onDestroy();
    }

    /**
     * The detail page: shows the book, fetches its links when they did not come with it, and
     * handles the answers on its handler (0: the fetched links, 3: the purchase recommendation's
     * outcome).
     */
    public static class DetailHelper extends Fragment implements View.OnClickListener {

        /**
         * Made in onActivityCreated on the main looper; getHandler gives it to code that needs to
         * post answers.
         */
        private Handler handler;
        private String detailUrl;
        /**
         * This is the int from KEY_FROM, 0 when the extra is absent; 1 picks the plain cover
         * placeholder in loadCover.
         */
        private int detailType;
        private String dxid;
        private SearchResultInfo resultInfo;
        private BookDetailUrlInfo urlInfo;
        /**
         * Set when the cover is read from its saved file, or through setCoverBitmap.
         */
        private Bitmap coverBitmap;
        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private TextView infoView;
        private TextView introduceView;
        private ProgressBar progressBar;
        private View readButton;
        private View recommendButton;
        private View consultButton;
        private View downloadButton;
        private TextView downloadLabel;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.book_detail, container, false);
            coverView = (ImageView) view.findViewById(R.id.ivCover);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            authorView = (TextView) view.findViewById(R.id.tvAuthor);
            infoView = (TextView) view.findViewById(R.id.tvInfo);
            introduceView = (TextView) view.findViewById(R.id.tvIntroduce);
            progressBar = (ProgressBar) view.findViewById(R.id.pbWait);
            readButton = view.findViewById(R.id.btnRead);
            recommendButton = view.findViewById(R.id.btnRecommend);
            downloadButton = view.findViewById(R.id.vDownload);
            downloadLabel = (TextView) view.findViewById(R.id.tvDownload);
            view.findViewById(R.id.btnBack).setOnClickListener(new BookDetailBackListener(this));
            readButton.setOnClickListener(this);
            recommendButton.setOnClickListener(this);
            // The consult button is looked up after the others, but it shares this fragment's
            // onClick.
            consultButton = view.findViewById(R.id.btnConsult);
            consultButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Answers that arrive after the fragment has left its activity are dropped,
                    // because the views and toasts need a live activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (msg.what == 0) {
                        // Message 0 carries the fetched list of links, which may be null or empty
                        // on failure.
                        onDetailUrlsLoaded((List<BookDetailUrlInfo>) msg.obj);
                    } else if (msg.what == 3) {
                        // Message 3 carries the purchase recommendation's outcome as ready-to-show
                        // text.
                        ToastUtils2.showToast(getActivity(), (String) msg.obj);
                    }
                }
            };
            // With no arguments an empty bundle is used, so detailType becomes 0 and the other
            // reads give null.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            detailType = args.getInt(KEY_FROM);
            detailUrl = args.getString(EXTRA_DETAIL_URL);
            if (TextUtils.isEmpty(detailUrl)) {
                // The "d" key is read as a CharSequence, so either a String or other text extra
                // works.
                CharSequence d = args.getCharSequence(KEY_D);
                detailUrl = d != null ? d.toString() : null;
            }
            CharSequence number = args.getCharSequence(KEY_DXID);
            dxid = number != null ? number.toString() : null;
            resultInfo = args.getParcelable(EXTRA_SEARCH_RESULT_INFO);
            urlInfo = args.getParcelable(EXTRA_DETAIL_URL_INFO);
            // Shown first, so the title and cover appear while the links may still be loading; it
            // does nothing without a result.
            showBook();
            // There are three cases: links given, fetch them from the detail address, or give up.
            // Without either there is nothing to fetch, so the screen closes after a toast.
            if (urlInfo != null) {
                showLinks();
            } else if (!TextUtils.isEmpty(detailUrl)) {
                progressBar.setVisibility(View.VISIBLE);
                // The spinner stays up until onDetailUrlsLoaded hides it, on success or failure.
                new DetailUrlFetchThread(this).start();
            } else {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                getActivity().finish();
            }
        }

        private void onDetailUrlsLoaded(List<BookDetailUrlInfo> detailUrlInfos) {
            progressBar.setVisibility(View.GONE);
            // Failure leaves the screen open with its buttons as laid out, only showing a toast.
            if (detailUrlInfos == null || detailUrlInfos.isEmpty()) {
                ToastUtils2.showToast(getActivity(), R.string.book_detail_load_failed);
                return;
            }
            // Only the first entry of the list is used.
            urlInfo = detailUrlInfos.get(0);
            // When the screen came without a search result, the book carried by the links is shown
            // instead; a result that came with the screen is kept.
            if (resultInfo == null && urlInfo.getBook() != null) {
                resultInfo = urlInfo.getBook();
                showBook();
            }
            showLinks();
        }

        private void showBook() {
            if (resultInfo == null) {
                return;
            }
            // A non-empty dx number from the result replaces the one from the arguments, because
            // it keys the cover file and the download.
            if (!TextUtils.isEmpty(resultInfo.getDxid())) {
                dxid = resultInfo.getDxid();
            }
            titleView.setText(resultInfo.getTitle());
            authorView.setText(resultInfo.getAuthor());
            // Example: with publisher "P", an empty year and ISBN "123", the text becomes "P", a
            // line break, and "ISBN：" followed by 123, with no blank line for the year.
            StringBuilder info = new StringBuilder();
            appendLine(info, resultInfo.getPublisher());
            appendLine(info, resultInfo.getYear());
            if (!TextUtils.isEmpty(resultInfo.getIsbn())) {
                appendLine(info, "ISBN：" + resultInfo.getIsbn());
            }
            infoView.setText(info);
            introduceView.setText(resultInfo.getIntroduce());
            loadCover();
        }

        private static void appendLine(StringBuilder builder, String line) {
            // Empty values add nothing, and a line break goes only between two lines, so there is
            // never a leading or trailing one.
            if (TextUtils.isEmpty(line)) {
                return;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }

        /** The cover is read from its saved file, else loaded and saved there by the listener. */
        private void loadCover() {
            String coverUrl = resultInfo.getCoverUrl();
            // The file key is the dx number, else the cover url. Without either, the cover cannot
            // be looked up or saved, so nothing is loaded.
            String key = !TextUtils.isEmpty(dxid) ? dxid : coverUrl;
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String coverPath = FileUtils2.getCoverPath(key);
            // A file that exists but does not decode falls through to loading from the network,
            // which replaces it.
            if (new File(coverPath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
                if (bitmap != null) {
                    coverBitmap = bitmap;
                    coverView.setImageBitmap(bitmap);
                    coverView.setBackgroundResource(R.drawable.book_cover_bg);
                    return;
                }
            }
            if (TextUtils.isEmpty(coverUrl)) {
                return;
            }
            // A search result falls back to the plain placeholder, a book shared from elsewhere to
            // the store's.
            if (detailType == 1) {
                ImageLoader.getInstance().loadImage(coverUrl, new DefaultCoverLoadListener(this, coverPath));
            } else {
                ImageLoader.getInstance().loadImage(coverUrl, new BookCoverLoadListener(this, coverPath));
            }
        }

        private void showLinks() {
            // Precondition: urlInfo is set, which both callers ensure. Each button shows only when
            // its address is non-empty.
            readButton.setVisibility(TextUtils.isEmpty(getReadUrl()) ? View.GONE : View.VISIBLE);
            recommendButton.setVisibility(TextUtils.isEmpty(urlInfo.getRecommendBuyUrl()) ? View.GONE : View.VISIBLE);
            // The consult button depends only on the detail address, not on the fetched links.
            consultButton.setVisibility(TextUtils.isEmpty(detailUrl) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(urlInfo.getDownurl())) {
                downloadButton.setVisibility(View.GONE);
                return;
            }
            // bind runs only when there is a download address, and toBook relies on that address
            // being non-null.
            downloadButton.setVisibility(View.VISIBLE);
            ((BookDetailActivity) getActivity()).bookHelper.bind(this, toBook(), downloadLabel, downloadButton);
        }

        private String getReadUrl() {
            // The link's own read address wins; the search result's read address is the fallback.
            if (urlInfo != null && !TextUtils.isEmpty(urlInfo.getReadurl())) {
                return urlInfo.getReadurl();
            }
            return resultInfo != null ? resultInfo.getReadUrl() : null;
        }

        /** The shelf's book for the download: keyed by its dx number, else its ssnum. */
        private Book toBook() {
            Book book = new Book();
            book.ssid = dxid;
            if (resultInfo != null) {
                if (TextUtils.isEmpty(book.ssid)) {
                    book.ssid = resultInfo.getSsnum();
                }
                book.title = resultInfo.getTitle();
                book.author = resultInfo.getAuthor();
                book.publisher = resultInfo.getPublisher();
                book.publishdate = resultInfo.getYear();
                book.cover = resultInfo.getCoverUrl();
            }
            // The book type comes from the download address's extension, after any query is cut
            // off. Example: "…/book.pdf?k=1" gives "…/book.pdf", then ".pdf" is passed to
            // Book.getBookType. Without a dot the type is -1.
            book.bookProtocol = urlInfo.getDownurl();
            String path = book.bookProtocol;
            int query = path.indexOf('?');
            if (query > -1) {
                path = path.substring(0, query);
            }
            int dot = path.lastIndexOf('.');
            book.bookType = dot > -1 ? Book.getBookType(path.substring(dot)) : -1;
            return book;
        }

        @Override
        public void onClick(View v) {
            if (v == readButton) {
                // The reader is opened in the web viewer with the read address, and with an empty
                // title when there is no result.
                WebViewerParams params = new WebViewerParams();
                params.setUrl(getReadUrl());
                params.setTitle(resultInfo != null ? resultInfo.getTitle() : "");
                Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                startActivity(intent);
            } else if (v == consultButton) {
                Intent intent = new Intent(getActivity(), BookDocumentTransfer.class);
                intent.putExtra(BookDocumentTransfer.EXTRA_DETAIL_URL, detailUrl);
                // The book id falls back to the detail address when there is no dx number.
                intent.putExtra(BookDocumentTransfer.EXTRA_BOOK_ID, !TextUtils.isEmpty(dxid) ? dxid : detailUrl);
                intent.putExtra(BookDocumentTransfer.EXTRA_TITLE, resultInfo != null ? resultInfo.getTitle() : "");
                intent.putExtra(BookDocumentTransfer.EXTRA_SOURCE, resultInfo != null ? resultInfo.getPublisher() : "");
                startActivity(intent);
            } else if (v == recommendButton) {
                // The recommendation runs on its own thread, and its outcome comes back as handler
                // message 3.
                new RecommendPurchaseThread(this, urlInfo.getRecommendBuyUrl()).start();
            } else if (v == downloadButton) {
                ((BookDetailActivity) getActivity()).bookHelper.confirmDownload();
            }
        }

        @Override
        public void onDestroy() {
            // Pending fetch or recommendation answers are dropped so that none reach a destroyed
            // fragment.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        }

        /**
         * These static accessors expose this fragment's private state to code that holds a
         * DetailHelper, such as the helpers it passes itself to.
         */
        public static ImageView getCoverView(DetailHelper helper) {
            return helper.coverView;
        }

        public static void setCoverBitmap(DetailHelper helper, Bitmap bitmap) {
            helper.coverBitmap = bitmap;
        }

        public static String getDetailUrl(DetailHelper helper) {
            return helper.detailUrl;
        }

        public static int getDetailType(DetailHelper helper) {
            return helper.detailType;
        }

        public static Handler getHandler(DetailHelper helper) {
            return helper.handler;
        }
    }

    /**
     * The book's download: asks before it starts, follows it, and marks the download button once
     * the broadcast for this book's ssid comes; the shelf is then told of the new book.
     */
    public static class BookDetailHelper {

        /**
         * This is the activity; it is used for dialogs, toasts, the broadcast manager and the
         * download manager.
         */
        private final Context hostContext;
        private final DownloadStateReceiver receiver;
        /**
         * It gets every touch of the activity through dispatchTouchEvent, and DetailPageHelper
         * reacts to the swipe.
         */
        private final GestureDetector swipeDetector;
        /** The download's progress is posted to the screen's path handler. */
        private final Handler handler = new PathRequestCallback(this);
        /**
         * These fields are null until bind; confirmDownload does nothing before then.
         */
        private DetailHelper detail;
        private Book book;
        private String ssid;
        private TextView downloadLabel;
        private View downloadButton;

        /**
         * The receiver is registered at once and stays registered until release, so the owner must
         * call release (onDestroy does).
         */
        public BookDetailHelper(Context hostContext) {
            this.hostContext = hostContext;
            swipeDetector = new GestureDetector(hostContext, new DetailPageHelper(this, hostContext));
            receiver = new DownloadStateReceiver(this);
            LocalBroadcastManager.getInstance(hostContext).registerReceiver(receiver, new IntentFilter(ACTION_DOWNLOAD_STATE));
        }

        void bind(DetailHelper detail, Book book, TextView downloadLabel, View downloadButton) {
            this.detail = detail;
            this.book = book;
            // This ssid is the one carried by the finished-download broadcast and used as the
            // download key.
            this.ssid = book.ssid;
            this.downloadLabel = downloadLabel;
            this.downloadButton = downloadButton;
            // Without an ssid there is no downloaded check, so the button stays enabled.
            if (!TextUtils.isEmpty(ssid) && core.common.download.DownloadManager2.isDownloaded(book)) {
                markDownloaded();
            }
        }

        void confirmDownload() {
            if (book == null) {
                return;
            }
            CustomDialog dialog = new CustomDialog(hostContext);
            dialog.setMessageResId(R.string.scholarship_download_confirm);
            // The OK button's listener gets this helper; handleConfirm is the entry that starts
            // the download.
            dialog.setOkButton(R.string.book_detail_download, new ConfirmClickListener(this));
            dialog.setCancelButton(R.string.scholarship_cancel, null);
            dialog.show();
        }

        private void startDownload() {
            // Without mounted external storage the download never starts and the button is left as
            // it was.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ToastUtils2.showToast(hostContext, R.string.book_detail_no_storage);
                return;
            }
            // The button is disabled so that no second download starts; FailedRunnable enables it
            // again.
            downloadButton.setEnabled(false);
            downloadLabel.setText(R.string.scholarship_downloading);
            // The download is keyed by the ssid, else by the download address itself.
            String key = !TextUtils.isEmpty(ssid) ? ssid : book.bookProtocol;
            new DownloadManager2(hostContext).download(key, book.bookProtocol,
                    BookFileUtils.getBookFile(book).getAbsolutePath(), new BookDownloadListener());
        }

        /**
         * A downloaded book keeps the button disabled, so it cannot be downloaded again from this
         * screen.
         */
        private void markDownloaded() {
            downloadLabel.setText("已下载　");
            downloadButton.setBackgroundResource(R.color.dark_blue);
            downloadButton.setEnabled(false);
        }

        void release() {
            // Pending progress and refresh posts are dropped, and this book's broadcasts are no
            // longer received.
            handler.removeCallbacksAndMessages(null);
            LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(receiver);
        }

        public static void handleConfirm(BookDetailHelper helper) {
            helper.startDownload();
        }

        public static Context getHostContext(BookDetailHelper helper) {
            return helper.hostContext;
        }

        public static String getSsid(BookDetailHelper helper) {
            return helper.ssid;
        }

        public static TextView getDownloadLabel(BookDetailHelper helper) {
            return helper.downloadLabel;
        }

        public static View getDownloadButton(BookDetailHelper helper) {
            return helper.downloadButton;
        }

        /** Told by the download: the label shows its progress; done sends the book's broadcast and refreshes the shelf. */
        class BookDownloadListener implements DownloadListener {

            @Override
            public void onReady() {
            }

            @Override
            public void onStart(String objectId) {
            }

            @Override
            public void onProgress(String objectId, long totalLen, long currentLen, long speed) {
                // The download label shows how far the book has come, in percent.
                final int percent = totalLen > 0 ? (int) (currentLen * 100 / totalLen) : 0;
                // Example: 3,000,000 of 12,000,000 bytes gives 25. A totalLen of 0 gives 0 rather
                // than dividing by zero. The label is set through the helper's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadLabel.setText(percent + "%");
                    }
                });
            }

            @Override
            public boolean onCheckFileSize(String objectId, Context context, long fileSize, long streamLen) {
                // This returns true when usable external space is smaller than the stream length.
                return Environment.getExternalStorageDirectory().getUsableSpace() < streamLen;
            }

            @Override
            public void onComplete(String objectId) {
                // The book is marked complete, and the broadcast carries the ssid so that
                // receivers can tell which book finished.
                book.completed = 1;
                Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
                intent.putExtra("ssid", ssid);
                LocalBroadcastManager.getInstance(hostContext).sendBroadcast(intent);
                // The refresh is posted only while the page is still attached to an activity.
                if (detail != null && detail.getActivity() != null) {
                    handler.post(new DetailActivityRefreshRunnable(detail));
                }
            }

            @Override
            public void onPause(String objectId) {
                // A pause, a cancel and an error are all handled the same way, through
                // FailedRunnable.
                handler.post(new FailedRunnable());
            }

            @Override
            public void onCancel(String objectId) {
                handler.post(new FailedRunnable());
            }

            @Override
            public void onError(String objectId, Throwable e) {
                handler.post(new FailedRunnable());
            }
        }

        /** A failed or stopped download: the download button comes back for another try. */
        class FailedRunnable implements Runnable {
            @Override
            public void run() {
                // Puts back the download label, enables the button for another try and shows the
                // failure toast.
                downloadLabel.setText(R.string.book_detail_download);
                downloadButton.setEnabled(true);
                ToastUtils2.showToast(hostContext, R.string.book_detail_download_failed);
            }
        }
    }
}
