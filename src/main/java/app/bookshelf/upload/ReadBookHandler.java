package app.bookshelf.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.config.ApiUrls;
import app.common.util.Base64Codec;
import app.reader.ui.page.MediaPlayerListener;
import ui.popup.GsonHelper;

import com.elnoren.document.Book;
import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.misavio.aphone.ui.webapp.JobInfo;
import com.elnoren.misavio.aphone.view.MelvoZa;
import com.elnoren.widget.ReaderEx4Phone;
import com.elnoren.widget.readerex.JobBookEvent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReadBookHandler extends BookBridge {
    public static final String INSERT_BOOK = "insertbook";
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created this handler; background results reach jobTriggered through it.
     */
    public Handler handler2 = new Handler();
    /**
     * Only the value "student" lets finished-reading events count toward the job.
     */
    public String userRole;
    /**
     * Set from the jobInfor field of the last parsed book; if new JSON lacks that field, the
     * earlier value stays.
     */
    public JobInfo jobInfo;
    /**
     * Kept so course, class and knowledge ids can be read when the view is a MelvoZa.
     */
    public WebView webView3;
    /**
     * Blocks a second job request; set before the request starts and reset to false when the
     * request fails or reports a false status.
     */
    public boolean jobTriggered = false;

    public ReadBookHandler(CardContentFragment fragment, WebView webview, String userRole) {
        super(fragment, webview);
        EventBus.getDefault().register(this);
        eventName = "CLIENT_READ_BOOK";
        webView3 = webview;
        this.userRole = userRole;
    }

    /**
     * Static setter used by SetBookReadFlagRunnable; returns the value it stored.
     */
    public static boolean setJobTriggered(ReadBookHandler ReadBookHandler, boolean jobTriggered) {
        ReadBookHandler.jobTriggered = jobTriggered;
        return jobTriggered;
    }

    /**
     * Returns null when the text fails JSON parsing; once parsed, missing fields become empty
     * strings through optString.
     */
    private Book parseBook(String result) {
        Book book = null;
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result);
            book = new Book();

            String type = json.optString("type");
            String uniqueID = json.optString("uniqueID");

            String remoteUrl = json.optString("remoteUrl");
            String bookName = json.optString("bookName");
            String message = json.optString("message");
            String coverUrl = json.optString("coverUrl");

            // Stored in the field for later use by onFinishReadBookJob.
            JSONObject jobInfoJson = json.optJSONObject("jobInfor");
            if (jobInfoJson != null) {
                Gson gson = GsonHelper.getGson();
                String jsonStr = NBSJSONObjectInstrumentation.toString(jobInfoJson);
                jobInfo = NBSGsonInstrumentation.fromJson(gson, jsonStr, JobInfo.class);
            }

            if (type != null) {
                if (type.contains("/path")) {
                    type = type.replace("/path", "");
                    if (remoteUrl.startsWith("http://")) {
                        remoteUrl = remoteUrl.replaceFirst("http://", "book://");
                    }
                }
                // A leading dot is added, so "pdf" is looked up as ".pdf".
                book.bookType = Book.getBookType("." + type);
            }
            book.cover = coverUrl;
            book.title = bookName;
            book.bookProtocol = remoteUrl;
            // Without a uniqueID the Base64 of the remote URL becomes the ssid, which also names
            // the cache file.
            if (TextUtils.isEmpty(uniqueID)) {
                uniqueID = Base64Codec.encode(remoteUrl);
            }
            book.ssid = uniqueID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return book;
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        super.destory();
    }

    /**
     * Returns true once an open or a download has started; false for unparsable input, a negative
     * type, a type above 5 (after showing a dialog), an empty or unknown scheme, or a cache path
     * outside the cache dir.
     */
    public boolean openBook(String json) {
        Book book = parseBook(json);
        if (book != null && book.getBookType() >= 0) {
            if (book.getBookType() > 5) {
                showUnsupportedDialog();
                return false;
            }
            // A missing startPage or lastPage reads as 0 through optInt; the plain openBook call
            // below is taken only when both values are -1.
            int pageNo = -1;
            int chapterId = -1;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                pageNo = jsonObject.optInt("startPage");
                chapterId = jsonObject.optInt("lastPage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(book.bookProtocol) && book.bookProtocol.startsWith("book://")) {
                book.bookProtocol = encodeCoverUrl(book.bookProtocol);
                if (pageNo == -1 && chapterId == -1) {
                    openBook(book.bookProtocol, 0, 0);
                } else {
                    // lastPage is passed as the chapter id and startPage as the page number.
                    openCourseChapterBook(book.bookProtocol, 0, chapterId, pageNo);
                }
                return true;
            } else if (!TextUtils.isEmpty(book.bookProtocol) && book.bookProtocol.startsWith("http://")) {
                book.bookProtocol = encodeCoverUrl(book.bookProtocol);
                // The http URL is also the download source.
                book.pdzUrl = book.bookProtocol;
                File cacheDir = this.activity.getExternalCacheDir();
                // The name is the ssid plus the extension stored at the book type's index in
                // Book.exts, e.g. ssid "abc" with extension ".pdf" gives "abc.pdf".
                String fileName = book.ssid + Book.exts[book.bookType];
                File cacheFile = new File(cacheDir, fileName);
                // The ssid comes from the page, so a name holding "../" could resolve outside the
                // cache; such paths are refused.
                if (!isInsideDir(cacheDir, cacheFile)) {
                    return false;
                }
                // A cached copy opens directly in the reader; otherwise the book downloads to that
                // path with an empty list.
                if (cacheFile.exists()) {
                    Intent intent = new Intent(this.activity, ReaderEx4Phone.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.fromFile(cacheFile));
                    this.activity.startActivity(intent);
                } else {
                    book.bookPath = cacheFile.getAbsolutePath();
                    downloadManager.downloadBook(book, new java.util.ArrayList<String>());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
     * The separator is appended so "/cache2/x" does not match base "/cache". A null dir falls back
     * to the current directory, and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void execute(String data) {
        openBook(data);
    }


    /**
     * Sends the job request when a student with an unpassed job is on the last page of the same
     * book, e.g. pageNo 120 of pageCount 120 triggers it, 119 does not.
     */
    @Subscribe
    public void onFinishReadBookJob(JobBookEvent event) {
        if (!TextUtils.equals("student", userRole)) {
            // 只有学生身份才处理任务
            return;
        }
        if (jobInfo == null || TextUtils.isEmpty(jobInfo.getJobid()) || jobInfo.isPass()) {
            return;
        }
        MediaPlayerListener readerController = event.getBookReaderInfo();

        // Without a bookSsid the event can't be matched to a book.
        if (TextUtils.isEmpty(bookSsid)) {
            return;
        }
        // A missing currentPageInfo leaves last at 0, which equals max only for a page count of 0.
        int last = 0;
        int max = 0;
        // If the reader shows another book or gives no info, the event is ignored.
        if (readerController != null && TextUtils.equals(bookSsid, readerController.ssid)) {
            if (readerController.currentPageInfo != null) {
                last = readerController.currentPageInfo.pageNo;
            }
            max = readerController.pageCount;
        } else {
            return;
        }
        if (last == max) {
            startJobLoad(event);
        }
    }

    /**
     * The flag is set before any checks, so repeated last-page events while a request runs send
     * nothing; an empty job id or token also leaves it set.
     */
    private void startJobLoad(JobBookEvent event) {
        if (jobTriggered) {
            return;
        }
        jobTriggered = true;
        // Needs the course ids from a MelvoZa; other views leave the flag set with no request.
        if (webView3 instanceof MelvoZa) {
            MelvoZa melvoZa = (MelvoZa) webView3;
            if (TextUtils.isEmpty(jobInfo.getJobid())) {
                return;
            }
            if (TextUtils.isEmpty(jobInfo.getJtoken())) {
                return;
            }

            String url = ApiUrls.ananasJobUrl(jobInfo.getJobid(),
                    melvoZa.getKnowledgeId(),
                    melvoZa.getCourseId(),
                    melvoZa.getClazzId(),
                    jobInfo.getJtoken());
            // The network call runs off the main thread; its result returns through handler2.
            new Thread(new ParseBookStatusTask(this, url)).start();
        }
    }
}
