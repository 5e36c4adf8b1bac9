/*
 * Opens a file sent by the page in the PPT projector settings screen, downloading it into the
 * external cache first if needed. execute holds the request back until the handler is at least 100
 * ms old. openBook then builds a Book from the page's JSON, names the cache file after the Base64
 * of the URL, and either launches the projector screen or starts a download. downloadingSsids is
 * passed to bookStore.downloadBook and keeps a second request for the same file from starting
 * another download.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.common.util.Base64Codec;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

import com.elnoren.document.Book;
import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;
import com.fanzhou.ui.WebClient;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;

@TargetNames(name = "CLIENT_PROJECTOR_FILE")
public class ProjectorFileHandler extends BookOpenHandler {
    public boolean shouldDownload = true;
    public ArrayList<String> downloadingSsids = new ArrayList<>();

    public ProjectorFileHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        // Requests that arrive within 100 ms of createdAt are re-posted through
        // ProjectorFileRunnable, which calls execute again, so the delay repeats until the age
        // check passes.
        if (System.currentTimeMillis() - createdAt < 100) {
            mainHandler.postDelayed(new ProjectorFileRunnable(this, params), 100L);
        } else {
            openBook(params);
        }
    }

    public void openBook(String params) {
        ProjectorInfo info = GsonHelper.getGson().fromJson(params, ProjectorInfo.class);
        Book book = new Book();
        book.bookProtocol = info.url;
        book.pdzUrl = info.url;
        // Deriving the ssid from the URL gives the same cache file name for the same URL, so a
        // file downloaded once is opened directly next time.
        book.ssid = Base64Codec.encode(info.url);
        book.title = info.title;
        if (info.fileExt != null) {
            String ext = info.fileExt;
            if (ext.contains("/path")) {
                ext = ext.replace("/path", "");
                if (StringUtils3.isHttpUrl(info.url)) {
                    book.bookProtocol = info.url.replaceFirst("http://", "book://");
                }
            }
            book.bookType = Book.getBookType("." + ext);
        }
        // Only a bookType other than -1 leads anywhere; otherwise the request ends silently.
        if (book.bookType != -1) {
            File file = new File(activity.getExternalCacheDir(), book.ssid + Book.getBookExt(book.bookType));
            book.bookPath = file.getAbsolutePath();
            // An ssid already in downloadingSsids means a download is under way, so only the toast
            // is shown and no second download starts.
            if (downloadingSsids.contains(book.ssid)) {
                shouldDownload = false;
            } else {
                shouldDownload = true;
            }
            if (file.exists()) {
                Intent intent = new Intent(activity, ProjectorSettingsActivityForPPT.class);
                Bundle bundle = new Bundle();
                bundle.putString("filepath", book.bookPath);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                if (shouldDownload) {
                    downloadingSsids.add(book.ssid);
                    bookStore.downloadBook(book, downloadingSsids);
                    Toast.makeText(activity, "正在下载图书，请稍后!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "正在下载图书，请稍后!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class ProjectorInfo {
        /**
         * Gson maps the short JSON keys c, a and b to the URL, file extension and title.
         */
        @SerializedName("c")
        public String url;
        @SerializedName("a")
        public String fileExt;
        @SerializedName("b")
        public String title;
    }
}
