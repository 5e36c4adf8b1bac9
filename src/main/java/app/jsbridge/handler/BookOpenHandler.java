/*
 * Opens books requested by the page and optionally adds them to the shelf. openBook and
 * openChapterBook parse the book protocol URI for ssid and usestyle, and reject the request when
 * ssid is missing or when an add-to-shelf request names a book already in the shelf database.
 * Otherwise they launch PathRequestActivity for a result. onActivityResult takes that result under
 * REQUEST_CODE; for the add style it builds a Book from the PathResponse, queues its download
 * through DownloadManager and shows a dialog offering the bookshelf. The constructor sets up the
 * state these steps share: preferences, the shelf DAO, the cached unique id, an initialised
 * DownloadManager and the handler for non-OK results.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.account.FavouritesManager;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.profile.UniqueIdProvider;

import app.cover.dao.ShelfDao;
import com.elnoren.dao.SqliteShelfDao;
import lib.base.path.PathHandlerBase;
import app.config.AppPaths;
import app.core.BookFileUtils;
import app.download.DownloadManager;
import app.common.dialog.DialogManager;
import app.common.util.ImageLoader;
import app.common.dialog.CustomDialog;

import com.elnoren.document.Book;
import com.elnoren.mobile.ElnoRenMobileModule;
import com.elnoren.mobile.R;
import com.elnoren.pathserver.PathRequestActivity;
import com.elnoren.pathserver.PathResponse;
import com.fanzhou.ui.WebClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 打开图书基类
 */
public abstract class BookOpenHandler extends BaseHandler {
    /**
     * Passed to startActivityForResult by both open methods; onActivityResult acts only on results
     * that carry this code.
     */
    public static final int REQUEST_CODE = 0x1f04;
    /**
     * Default style when the protocol has no usestyle parameter; onActivityResult also uses it as
     * the fallback, and it matches neither handled branch.
     */
    public static final int STYLE_NONE = -1;
    /**
     * 阅读
     */
    public static final int STYLE_READ = 1;
    /**
     * 加入书架
     */
    public static final int STYLE_ADDED = 2;
    /**
     * Set once in the constructor to the construction time in milliseconds.
     */
    public long createdAt;
    /**
     * addToShelf reads the "classify" string from here and copies it onto each book it queues.
     */
    public SharedPreferences prefs;
    public ShelfDao bookDao;
    public String uniqueId;
    public DownloadManager bookStore;
    /**
     * Receives every non-OK result code from the request activity as an empty message; it is built
     * from a PathCallback bound to this handler.
     */
    public PathHandlerBase resultHandler;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public BookOpenHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        createdAt = System.currentTimeMillis();
        prefs = ElnoRenMobileModule.getSharedPreferences(getActivity());
        bookDao = new SqliteShelfDao(getActivity());
        // Sent to the request activity as the "uniqueId" extra.
        uniqueId = UniqueIdProvider.getCachedInstance().getUniqueId();
        bookStore = new DownloadManager();
        // init runs here, before addToShelf can call prepare and startDownload on the same
        // instance.
        bookStore.init(getActivity());
        resultHandler = new PathCallback(this).create(this.getActivity());
    }

    /**
     * 打开图书
     *
     * @param bookProtocol bookProtocol
     */
    public int openBook(String bookProtocol, int resType, int reqType) {
        // Returns -1 when the URI cannot be parsed, has no ssid, or asks to add a book already on
        // the shelf. Otherwise it returns the parsed usestyle, STYLE_NONE if absent, and that
        // value is returned even when the activity cannot be started.
        String ssid = null;
        int usestyle = STYLE_NONE;

        List<NameValuePair> params;
        URI uri;
        try {
            uri = new URI(bookProtocol);
            // Query values are decoded as GBK; any URI or parse failure ends in the catch and
            // returns -1.
            params = URLEncodedUtils.parse(uri, "gbk");
        } catch (Exception e) {
            return -1;
        }
        // When a name repeats, the last value wins: "?ssid=1&ssid=2" leaves ssid as "2".
        for (NameValuePair param : params) {
            if (param.getName().equals("ssid")) {
                ssid = param.getValue();
            } else if (param.getName().equals("usestyle")) {
                String value = param.getValue();
                usestyle = StringUtils2.toInt(value);
            }
        }
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        // The duplicate check runs only for the add style, so a book already on the shelf can
        // still be opened for reading.
        if (usestyle == STYLE_ADDED) {
            boolean exist = bookDao.isExist(ssid);
            if (exist) {
                // 加入书架
                ImageLoader.showToast(getActivity(), "这本书已经存在!");
                return -1;
            }
        }
        try {
            Log.v("devlog", "--------" + bookProtocol);
            Intent intent = new Intent();
            // NO_HISTORY keeps the request activity off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setClass(getActivity(), PathRequestActivity.class);
            // onActivityResult reads the protocol back from the result intent under this same key,
            // so the two spellings must stay identical.
            intent.putExtra("bookProtocal", bookProtocol);
            intent.putExtra("readerAction", AppPaths.READER_ACTION);
            String user = FavouritesManager.getInstance().getUserName();
            intent.putExtra("userName", user);
            intent.putExtra("uniqueId", uniqueId);
            // page_type carries resType and page_no carries reqType.
            intent.putExtra("page_type", resType);
            intent.putExtra("page_no", reqType);
            intent.putExtra("extra_user_name", user);
            intent.putExtra("extra_cloud_svr", "http://cloud.reader.example/reader_cloud");
            getActivity().startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
        }
        return usestyle;
    }

    /**
     * Every character after the last "coverurl=" is URL-encoded as GB2312 and appended to the
     * unchanged prefix. The offset 9 is the length of "coverurl=". For example, "x?coverurl=a
     * b&k=1" becomes "x?coverurl=a+b%26k%3D1", because any later parameters are encoded too. A
     * protocol without the marker is returned unchanged.
     */
    public String encodeCoverUrl(String bookProtocol) {
        int index = bookProtocol.lastIndexOf("coverurl=");
        if (index == -1) {
            return bookProtocol;
        }
        int length = bookProtocol.length();
        String before = bookProtocol.substring(0, index + 9);
        String cover = bookProtocol.substring(index + 9, length);
        StringBuffer sb = new StringBuffer(before);
        String encodeCover = null;
        try {
            encodeCover = URLEncoder.encode(cover, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append(encodeCover);
        return sb.toString();
    }

    public void showMessageDialog(String message) {
        final Activity activity = getActivity();
        // The cancel button is labelled go-to-bookshelf and handled by DialogCancelListener. The
        // OK button gets no listener.
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageText(message);
        customDialog.setCancelButton(R.string.goto_bookshelf, new DialogCancelListener(this));
        customDialog.setOkButton(R.string.i_know, null);
        customDialog.show();
        // The dialog is handed to DialogManager only after it is shown.
        DialogManager.getInstance().addDialog(customDialog);
    }

    public void openBookshelf() {
        Intent intent = new Intent(AppPaths.BOOKSHELF_ACTION);
        // CLEAR_TOP closes the activities above an existing bookshelf activity in the task instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    public void showUnsupportedDialog() {
        final Activity activity = getActivity();
        AlertDialog msgDialog = new AlertDialog.Builder(activity)
                .setMessage("暂不支持的资源类型!")
                .setPositiveButton(R.string.i_know, null).create();
        msgDialog.show();
        DialogManager.getInstance().addDialog(msgDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any non-OK code, including cancellation, is forwarded as the message's what value.
            if (resultCode != Activity.RESULT_OK) {
                resultHandler.sendEmptyMessage(resultCode);
            } else if (resultCode == Activity.RESULT_OK) {
                // The style comes from the result intent, not from the value openBook returned.
                int style = data.getIntExtra("usestyle", STYLE_NONE);
                PathResponse response
                        = (PathResponse) data.getSerializableExtra("response");
                String bookProtocal = data.getStringExtra("bookProtocal");
                if (style == STYLE_READ) {
                    // 仅阅读，无需处理
                } else if (style == STYLE_ADDED) {
                    boolean added = addToShelf(response, bookProtocal);
                    // The confirmation dialog appears only after a download was actually queued.
                    if (added) {
                        showResMessage(R.string.already_add_to_bookshelf);
                    }
                }
            }
        }
    }

    /**
     * 打开图书
     *
     * @param bookProtocol bookProtocol
     * @param resType      页面类型
     * @param reqType      页码
     * @param startPage    起始页
     * @return 1 ： 仅有阅读  2： 可加入书架
     */
    public int openChapterBook(String bookProtocol, int resType, int reqType, int startPage) {
        // Follows the same checks and return values as openBook. The only difference is two extra
        // values, courseChapterBook=true and startPage, which mark the request as a course chapter
        // starting at the given page.
        String ssid = null;
        int usestyle = STYLE_NONE;

        List<NameValuePair> params;
        URI uri;
        try {
            uri = new URI(bookProtocol);
            params = URLEncodedUtils.parse(uri, "gbk");
        } catch (Exception e) {
            return -1;
        }
        for (NameValuePair param : params) {
            if (param.getName().equals("ssid")) {
                ssid = param.getValue();
            } else if (param.getName().equals("usestyle")) {
                String value = param.getValue();
                usestyle = StringUtils2.toInt(value);
            }
        }
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        if (usestyle == STYLE_ADDED) {
            boolean exist = bookDao.isExist(ssid);
            if (exist) {
                // 加入书架
                ImageLoader.showToast(getActivity(), "这本书已经存在!");
                return -1;
            }
        }
        try {
            Log.v("devlog", "--------" + bookProtocol);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setClass(getActivity(), PathRequestActivity.class);
            intent.putExtra("bookProtocal", bookProtocol);
            intent.putExtra("readerAction", AppPaths.READER_ACTION);
            String user = FavouritesManager.getInstance().getUserName();
            intent.putExtra("userName", user);
            intent.putExtra("uniqueId", uniqueId);
            intent.putExtra("page_type", resType);
            intent.putExtra("page_no", reqType);
            intent.putExtra("courseChapterBook", true);
            intent.putExtra("startPage", startPage);
            intent.putExtra("extra_user_name", user);
            intent.putExtra("extra_cloud_svr", "http://cloud.reader.example/reader_cloud");
            getActivity().startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
        }
        return usestyle;
    }

    /**
     * Builds a Book from the response metadata and takes the cover from the protocol's coverurl
     * parameter. The type is 5 for media type "book/epubpdg" and 0 otherwise. It returns true only
     * when a pdz URL and a non-empty ssid exist and the download was started.
     */
    public boolean addToShelf(PathResponse response, String bookProtocol) {
        Book book = new Book();
        book.title = response.getBookName();
        book.author = response.getAuthor();
        book.ssid = response.getSSId();
        book.publisher = response.getPublisher();
        book.publishdate = response.getPublishDate();
        book.pageNum = response.getPages();
        String cover = NetworkUtils2.getQueryParam(bookProtocol, "coverurl");
        book.cover = cover;
        book.bookProtocol = bookProtocol;
        if (response.getMediaType() != null && response.getMediaType().equals("book/epubpdg")) {
            book.bookType = 5;
        } else {
            book.bookType = 0;
        }
        String pdzUrl = response.getPdzUrl();
        if (pdzUrl == null) {
            return false;
        }
        if (!TextUtils.isEmpty(book.ssid)) {
            try {
                // Only the last path segment is encoded as UTF-8: ".../a b.pdz" becomes
                // ".../a+b.pdz". A URL with no '/' is kept as is.
                int i = pdzUrl.lastIndexOf('/');
                if (i > -1) {
                    String before = pdzUrl.substring(0, i + 1);
                    String last = pdzUrl.substring(i + 1);
                    String lastEncode = URLEncoder.encode(last, "utf-8");
                    pdzUrl = before + lastEncode;
                }
                book.pdzUrl = pdzUrl;
                book.classify = prefs.getString("classify", null);
                // prepare is called before startDownload. The download target is the file path
                // BookFileUtils derives from the prepared book.
                bookStore.prepare(book, bookDao, null);
                bookStore.startDownload(getActivity(), String.valueOf(book.ssid), book.cover, BookFileUtils.getBookFile(book).getAbsolutePath());
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 展示消息弹窗
     *
     * @param msgRes 消息字符串资源 id
     */
    public void showResMessage(int msgRes) {
        // Works like showMessageDialog, but the message comes from a string resource and the
        // go-to-bookshelf button is handled by DialogOkListener.
        final Activity activity = getActivity();
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageResId(msgRes);
        customDialog.setCancelButton(R.string.goto_bookshelf, new DialogOkListener(this));
        customDialog.setOkButton(R.string.i_know, null);
        customDialog.show();
        DialogManager.getInstance().addDialog(customDialog);
    }
}
