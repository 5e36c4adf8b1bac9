/*
 * Serves CLIENT_RES_BOOKMARK requests for locally stored course-chapter bookmarks. execute builds
 * a Bookmark from the page's JSON. Type 0 replies with its stored status, type 1 adds it, and type
 * 2 removes it. Add and remove are deferred through AccountManager until a user is logged in.
 * Status replies use 2 for a stored bookmark and 1 for one that is not found, and other types are
 * ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.downloadcenter.adapter.DownloadPaths;
import app.readsubject.TargetNames;
import com.elnoren.mobile.bookmark.BookmarkDao;
import ui.popup.GsonHelper;

import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.bookmark.LocalBookmarkJson;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_RES_BOOKMARK")
@NBSInstrumented
public class ResBookmarkHandler extends BaseHandler {

    /**
     * Created from the activity in the constructor; AddBookmarkCallback reaches it through
     * getBookmarkDao.
     */
    public BookmarkDao bookmarkDao;

    public ResBookmarkHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        bookmarkDao = new BookmarkDao(activity);
    }

    public static BookmarkDao getBookmarkDao(ResBookmarkHandler handler) {
        return handler.bookmarkDao;
    }

    /**
     * Check if this bookmark has been saved to database
     */
    private void sendBookmarkStatus(String id) {
        // The id is courseId followed by chapterId, so this lookup finds bookmarks that
        // buildBookmark created from the same two values.
        Bookmark bookmark = bookmarkDao.findById(id);
        StringBuilder jsonBuffer = new StringBuilder();
        jsonBuffer.append("{\"status\":");
        if (bookmark != null) {
            jsonBuffer.append("2");
        } else {
            jsonBuffer.append("1");
        }
        jsonBuffer.append("}");
        triggerJs(getName(), jsonBuffer.toString());
    }

    private void removeBookmarkAfterLogin(String id) {
        AccountManager.getInstance().runWhenLoggedIn(getViewerFragment(), new BookmarkDeleteOperation(this, id));
    }

    @Override
    public void execute(String data) {
        try {
            // Only JSONException is caught. buildBookmark runs before the type check, so even a
            // status query builds a full Bookmark that includes the current account's puid.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            Bookmark bookmark = buildBookmark(jsonObject);
            int type = jsonObject.optInt("type");
            if (type == 0) {
                sendBookmarkStatus(bookmark.getId());
            } else if (type == 1) {
                addBookmarkAfterLogin(bookmark);
            } else if (type == 2) {
                removeBookmarkAfterLogin(bookmark.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a broadcast with a fixed action string; AddBookmarkCallback calls this after a
     * successful insert.
     */
    public void notifyBookmarkListChanged() {
        Intent intent = new Intent(
                "com.elnoren.mobile.bookmark.BookmarkListFragment.OnReflsuLocalMarkDataReceiver");
        activity.sendBroadcast(intent);
    }

    @NonNull
    private Bookmark buildBookmark(JSONObject jsonObject) {
        String courseId = jsonObject.optString("courseId");
        String chapterId = jsonObject.optString("chapterId");
        String courseName = jsonObject.optString("courseName");
        String chapterName = jsonObject.optString("chapterName");
        String content = jsonObject.optString("content");
        String cover = jsonObject.optString("cover");
        String author = jsonObject.optString("author");
        LocalBookmarkJson json = new LocalBookmarkJson();
        json.setAuthor(author);
        json.setCover(cover);
        // Author and cover are stored together as a Gson-serialized LocalBookmarkJson in jsonInfo
        // rather than as separate fields.
        String jsonInfo = GsonHelper.getGson().toJson(json);
        long insertTime = System.currentTimeMillis();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        Bookmark bookmark = new Bookmark();
        bookmark.setChapterId(chapterId);
        bookmark.setChapterName(chapterName);
        bookmark.setCourseId(courseId);
        bookmark.setCourseName(courseName);
        bookmark.setContent(content);
        bookmark.setInsertTime(insertTime);
        bookmark.setPuid(puid);
        // The two ids are joined with no separator; for example, courseId 12 and chapterId 345
        // give id 12345.
        bookmark.setId(courseId + chapterId);
        bookmark.setJsonInfo(jsonInfo);
        bookmark.setSpecialUrl("file://" + DownloadPaths.subscriptDir + courseId + File.separator + "index.html");
        String chapterUrl = "file://";
        // DownloadHandler.useTempDir picks the layout. false gives type 3, with the chapter under
        // the course's chapters folder. true gives type 4, with the chapter directly under
        // tempDir.
        if (!DownloadHandler.useTempDir) {
            chapterUrl += DownloadPaths.subscriptDir + courseId + File.separator + "chapters" + File.separator +
                    chapterId + File.separator + "course_detail.html";
            bookmark.setType(3);
        } else {
            chapterUrl += DownloadPaths.tempDir + chapterId + File.separator + "course_detail.html";
            bookmark.setType(4);
        }
        bookmark.setChapterUrl(chapterUrl);
        return bookmark;
    }

    private void addBookmarkAfterLogin(Bookmark bookmark) {
        AccountManager.getInstance().runWhenLoggedIn(getViewerFragment(), new AddBookmarkCallback(this, bookmark));
    }

}
