/*
 * Answers a page request with the ids of one course's chapters that belong to the current account
 * and have download status 2. It reads courseId from the JSON params, queries the chapter table
 * with a where-clause string, joins the ids and sends the result back through notifyJs under the
 * handler name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.util.Log;

import app.readsubject.TargetNames;
import app.valsazo.RkChapterDao;

import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前课程已下载的章节
 */
@TargetNames(name = "CLIENT_CLASSICAL_COURSE_DOWNLOADED")
public class ClassicalCourseDownloadedClient extends BaseHandler {
    public Activity activity;

    public ClassicalCourseDownloadedClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.activity = activity;
        name = "CLIENT_CLASSICAL_COURSE_DOWNLOADED";
    }

    @Override
    public void execute(String params) {
        // Without a web client there is nowhere to send the answer, so the method does nothing.
        if (webClient == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int courseId = jsonObject.getInt("courseId");
            // courseId is parsed as an int, so it goes into the clause unquoted. The fixed
            // download_status=2 picks the rows this query treats as downloaded.
            String strWhere = "puid=" + AccountManager.getInstance().getCurrentAccount().getPuid()
                    + " and course_id=" + courseId
                    + " and download_status=2";
            List<RkChapterEntity> chapterList = RkChapterDao.getInstance(activity).queryChapters(strWhere);
            StringBuilder sb = new StringBuilder();
            if (chapterList != null && chapterList.size() > 0) {
                for (RkChapterEntity chapter : chapterList) {
                    sb.append(chapter.getId()).append(",");
                }
            }
            // The ids are joined with commas, and the trailing comma is cut before the array is
            // closed. For example, ids 3 and 7 give "3,7," and then {"chapterId":[3,7]}, while an
            // empty or null list gives {"chapterId":[]}.
            String jsonStr = "{\"chapterId\":[";
            if (sb.length() > 0) {
                jsonStr += (sb.substring(0, sb.length() - 1) + "]}");
            } else {
                jsonStr += "]}";
            }
            webClient.notifyJs(name, jsonStr);
        } catch (JSONException e) {
            // Params that are not JSON, or that lack an integer courseId, are only logged, and the
            // page gets no reply.
            Log.e("rk", Log.getStackTraceString(e));
        }
    }
}
