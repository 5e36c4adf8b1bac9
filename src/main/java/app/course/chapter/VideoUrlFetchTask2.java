/*
 * Fetches a video's download address off the UI thread. Back on the UI thread, it hides the
 * adapter's progress view and then either starts the download for the given attachment, view and
 * knowledge item or shows a failure toast. The request path is the status URL from ApiUrls with
 * the first execute argument appended.
 */
package app.course.chapter;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.common.config.ApiUrls;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import org.json.JSONObject;

public class VideoUrlFetchTask2 extends AsyncTask<String, Void, String> {
    public final ChapterListAdapter owner;
    public final Attachment attachment;
    public final View view;
    public final Knowledge knowledge;

    public VideoUrlFetchTask2(ChapterListAdapter owner, Attachment attachment, View view, Knowledge knowledge) {
        this.owner = owner;
        this.attachment = attachment;
        this.view = view;
        this.knowledge = knowledge;
    }

    @Override
    public String doInBackground(String... params) {
        // Stays null if the request returns nothing or if the fetch or JSON parse throws, and
        // onPostExecute reports that as a failure. A reply without an http field yields org.json's
        // empty string instead of null.
        String url = null;
        try {
            String result = NetworkUtils2.getContent(ApiUrls.ananasStatusUrl() + params[0]);
            if (result != null) {
                JSONObject json = new JSONObject(result);
                url = json.optString("http");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onPostExecute(String result) {
        // The progress view is hidden on both outcomes.
        if (ChapterListAdapter.getProgressView(owner) != null) {
            ChapterListAdapter.getProgressView(owner).setVisibility(View.GONE);
        }
        if (result != null) {
            ChapterListAdapter.startDownload(owner, result, attachment, view, knowledge);
        } else {
            ToastUtils2.show(ChapterListAdapter.getContext(owner), "获取视频下载地址失败！");
        }
        super.onPostExecute(result);
    }
}
