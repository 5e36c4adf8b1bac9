/*
 * Bridges a WebView page's book requests to the reader and to the local shelf. openBook and
 * openCourseChapterBook parse a book protocol URI, record its ssid in bookSsid and start
 * PathRequestActivity for a result under REQUEST_CODE_READER. onActivityResult then reads the
 * returned usestyle and, for STYLE_ADD_SHELF, passes the PathResponse to addBookToShelf, which
 * builds a Book and starts its download through downloadManager into bookStore. Non-OK reader
 * results go to handler as empty messages. The constructor sets up preferences, the cached unique
 * id, the SQLite-backed ShelfDao, the download manager and the handler, so all of them exist
 * before any open call.
 */
package app.bookshelf.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.profile.UniqueIdProvider;

import app.config.AppPaths;
import app.core.BookFileUtils;
import com.elnoren.dao.SqliteShelfDao;
import app.common.dialog.DialogManager;
import app.common.util.ToastUtils2;
import app.cover.dao.ShelfDao;
import app.download.DownloadManager;
import lib.base.path.PathHandlerBase;
import app.account.FavouritesManager;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;

import com.elnoren.document.Book;
import com.elnoren.mobile.ElnoRenMobileModule;
import com.elnoren.mobile.R;
import com.elnoren.pathserver.PathRequestActivity;
import com.elnoren.pathserver.PathResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BookBridge extends BaseJsExecutor {

    /**
     * Request code passed by both open methods to startActivityForResult; onActivityResult acts
     * only on results that carry this code.
     */
    public static final int REQUEST_CODE_READER = 4;
    /**
     * usestyle values, read both from the protocol query and from the reader's result; STYLE_READ
     * needs no follow-up, while STYLE_ADD_SHELF leads to the shelf add.
     */
    public static final int STYLE_READ = 1;
    public static final int STYLE_ADD_SHELF = 2;

    /**
     * 执行错误码
     */
    public static final int NO_RESULT = -1;
    /**
     * Receives each non-OK reader result code as an empty message; it is built by
     * PathResponseCallback in the constructor.
     */
    public PathHandlerBase handler;
    public DownloadManager downloadManager;
    public SharedPreferences preferences;
    public String uniqueId;
    public ShelfDao bookStore;
    /**
     * ssid of the last book handed to the reader, set only after the protocol parsed and the shelf
     * check passed.
     */
    public String bookSsid;

    public BookBridge(Fragment fragment, WebView webView) {
        super(fragment, webView);
        preferences = ElnoRenMobileModule.getSharedPreferences(activity);
        uniqueId = UniqueIdProvider.getCachedInstance().getUniqueId();
        bookStore = new SqliteShelfDao(activity);
        downloadManager = new DownloadManager();
        // Initialised once here so that every later addBookToShelf call can prepare and start
        // downloads with it.
        downloadManager.init(getActivity());
        handler = new PathResponseCallback(this).create(getActivity());
    }

    // 打开一本书
    public int openBook(String bookProtocal, int page_type, int page_no) {
        List<NameValuePair> params = null;
        // Decodes the protocol's query pairs as GBK; a malformed URI or any parse failure returns
        // NO_RESULT without launching anything.
        try {
            params = URLEncodedUtils.parse(new URI(bookProtocal), "gbk");
        } catch (Exception e) {
            return NO_RESULT;
        }
        String ssid = null;
        int usestyle = -1;
        // Scans every pair, and when a name repeats the later value overwrites the earlier one;
        // e.g. "?ssid=123&usestyle=2" gives ssid "123" and usestyle 2. usestyle stays -1, the same
        // value as NO_RESULT, when the query has no usestyle.
        Iterator<NameValuePair> iterator = params.iterator();
        while (iterator.hasNext()) {
            NameValuePair pair = iterator.next();
            if (pair.getName().equals("ssid")) {
                ssid = pair.getValue();
            } else if (pair.getName().equals("usestyle")) {
                usestyle = StringUtils2.toInt(pair.getValue());
            }
        }
        // A protocol with a missing or empty ssid can be neither opened nor shelved.
        if (TextUtils.isEmpty(ssid)) {
            return NO_RESULT;
        }
        // Only add-to-shelf requests consult the store; reading a book that is already on the
        // shelf still goes ahead.
        if (usestyle == STYLE_ADD_SHELF && bookStore.isExist(ssid)) { // 已经存在的不添加到书架
            ToastUtils2.show(getActivity(), "这本书已经存在!");
            return NO_RESULT;
        }
        bookSsid = ssid;
        try {
            Log.v("devlog", "--------" + bookProtocal);
            // The launched activity gets the raw protocol, reader action, user identity, unique
            // id, page position and cloud server; NO_HISTORY keeps it out of the back stack once
            // the user leaves it.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setClass(getActivity(), PathRequestActivity.class);
            intent.putExtra("bookProtocal", bookProtocal);
            intent.putExtra("readerAction", AppPaths.READER_ACTION);
            String userName = FavouritesManager.getInstance().getUserName();
            intent.putExtra("userName", userName);
            intent.putExtra("uniqueId", uniqueId);
            intent.putExtra("page_type", page_type);
            intent.putExtra("page_no", page_no);
            intent.putExtra("extra_user_name", userName);
            intent.putExtra("extra_cloud_svr", "http://cloud.example/cloud_service");
            getActivity().startActivityForResult(intent, REQUEST_CODE_READER);
        } catch (ActivityNotFoundException e) {

        }
        // Returns the parsed usestyle (STYLE_READ, STYLE_ADD_SHELF, -1 or any other number in the
        // query), and this is returned even when the activity could not be found.
        return usestyle;
    }

    public String encodeCoverUrl(String sbUrl) {
        int index = sbUrl.lastIndexOf("coverurl=");
        if (index == -1) {
            return sbUrl;
        }
        int len = sbUrl.length();
        String front = sbUrl.substring(0, index + "coverurl=".length());
        String rear = sbUrl.substring(index + "coverurl=".length(), len);
        StringBuffer encodeUrl = new StringBuffer(front);
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(rear, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        encodeUrl.append(encodeStr);
        return encodeUrl.toString();
    }

    /**
     * Shows a one-button notice for an unsupported resource type and registers the dialog with
     * DialogManager.
     */
    public void showUnsupportedDialog() {
        Activity activity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage("暂不支持的资源类型!")
                .setPositiveButton(R.string.i_know, null).create();
        alertDialog.show();
        DialogManager.getInstance().addDialog(alertDialog);
    }

    /**
     * Any result code other than RESULT_OK, cancel included, is sent to handler as the message's
     * what. On RESULT_OK the reader's returned usestyle, PathResponse and protocol pick the
     * follow-up: STYLE_READ and unknown styles do nothing more, while STYLE_ADD_SHELF shows the
     * added dialog only when addBookToShelf reports that the download started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_READER) {
            if (resultCode != Activity.RESULT_OK) {
                handler.sendEmptyMessage(resultCode);
            } else if (resultCode == Activity.RESULT_OK) {
                // Defaults to NO_RESULT, so a missing extra matches no case in the switch.
                int useStyle = data.getIntExtra("usestyle", NO_RESULT);
                PathResponse pathResponse = (PathResponse) data.getSerializableExtra("response");
                String bookProtocal = data.getStringExtra("bookProtocal");
                switch (useStyle) {
                    case STYLE_READ:
                        break;
                    case STYLE_ADD_SHELF:
                        if (addBookToShelf(pathResponse, bookProtocal)) {
                            showAddedDialog(R.string.already_add_to_bookshelf);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Starts the bookshelf action with CLEAR_TOP, so an existing bookshelf activity in the task
     * comes forward with the activities above it finished, instead of a new one being stacked.
     */
    public void openBookshelf() {
        Intent intent = new Intent(AppPaths.BOOKSHELF_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    /**
     * Same parsing, shelf check, launch and return value as openBook; the only difference is the
     * extra courseChapterBook=true and startPage extras sent to the reader.
     */
    public int openCourseChapterBook(String bookProtocal, int page_type, int page_no, int startPage) {
        List<NameValuePair> params = null;
        try {
            params = URLEncodedUtils.parse(new URI(bookProtocal), "gbk");
        } catch (Exception e) {
            return NO_RESULT;
        }
        String ssid = null;
        int usestyle = -1;
        Iterator<NameValuePair> iterator = params.iterator();
        while (iterator.hasNext()) {
            NameValuePair pair = iterator.next();
            if (pair.getName().equals("ssid")) {
                ssid = pair.getValue();
            } else if (pair.getName().equals("usestyle")) {
                usestyle = StringUtils2.toInt(pair.getValue());
            }
        }
        if (TextUtils.isEmpty(ssid)) {
            return NO_RESULT;
        }
        if (usestyle == STYLE_ADD_SHELF && bookStore.isExist(ssid)) { // 已经存在的不添加到书架
            ToastUtils2.show(getActivity(), "这本书已经存在!");
            return NO_RESULT;
        }
        bookSsid = ssid;
        try {
            Log.v("devlog", "--------" + bookProtocal);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setClass(getActivity(), PathRequestActivity.class);
            intent.putExtra("bookProtocal", bookProtocal);
            intent.putExtra("readerAction", AppPaths.READER_ACTION);
            String userName = FavouritesManager.getInstance().getUserName();
            intent.putExtra("userName", userName);
            intent.putExtra("uniqueId", uniqueId);
            intent.putExtra("page_type", page_type);
            intent.putExtra("page_no", page_no);
            intent.putExtra("courseChapterBook", true);
            intent.putExtra("startPage", startPage);
            intent.putExtra("extra_user_name", userName);
            intent.putExtra("extra_cloud_svr", "http://cloud.example/cloud_service");
            getActivity().startActivityForResult(intent, REQUEST_CODE_READER);
        } catch (ActivityNotFoundException e) {

        }
        return usestyle;
    }

    /**
     * Builds a Book from the reader's PathResponse, taking the cover from the protocol's coverurl
     * parameter, and starts its download. Returns true only when the download was started; it
     * returns false when there is no PDZ URL, when the response ssid is empty, or when preparing
     * or starting the download throws IOException.
     */
    public boolean addBookToShelf(PathResponse pathResponse, String bookProtocal) {
        Book book = new Book();
        book.title = pathResponse.getBookName();
        book.author = pathResponse.getAuthor();
        book.ssid = pathResponse.getSSId();
        book.publisher = pathResponse.getPublisher();
        book.publishdate = pathResponse.getPublishDate();
        book.pageNum = pathResponse.getPages();
        book.cover = NetworkUtils2.getParam(bookProtocal, "coverurl");
        book.bookProtocol = bookProtocal;
        // Media type "book/epubpdg" maps to bookType 5; any other type, null included, maps to 0.
        if (pathResponse.getMediaType() != null && pathResponse.getMediaType().equals("book/epubpdg")) {
            book.bookType = 5;
        } else {
            book.bookType = 0;
        }
        String pdzUrl = pathResponse.getPdzUrl();
        if (pdzUrl == null) {
            return false;
        }
        if (!TextUtils.isEmpty(book.ssid)) {
            try {
                // 只对最后一段文件名进行编码
                int index = pdzUrl.lastIndexOf('/');
                if (index > -1) {
                    String prefix = pdzUrl.substring(0, index + 1);
                    String postfix = pdzUrl.substring(index + 1);
                    pdzUrl = prefix + URLEncoder.encode(postfix, "utf-8");
                }
                book.pdzUrl = pdzUrl;
                // Stores the saved "classify" preference on the book, or null when none is saved.
                book.classify = preferences.getString("classify", null);
                // prepare runs before startDownload, and the target path comes from
                // BookFileUtils.getBookFile for this book.
                downloadManager.prepare(book, bookStore, null);
                downloadManager.startDownload(getActivity(), String.valueOf(book.ssid),
                        book.cover, BookFileUtils.getBookFile(book).getAbsolutePath());
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Shows the given message with a negative button handled by DialogConfirmListener for this
     * bridge and a dismiss button, then registers the dialog with DialogManager.
     */
    public void showAddedDialog(int resId) {
        Activity activity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(resId)
                .setNegativeButton(R.string.goto_bookshelf, new DialogConfirmListener(this))
                .setPositiveButton(R.string.i_know, null)
                .create();
        alertDialog.show();
        DialogManager.getInstance().addDialog(alertDialog);
    }

}
