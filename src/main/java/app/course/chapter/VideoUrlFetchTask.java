/*
 * Background task that looks up a video's download address for one knowledge attachment in the
 * course knowledge adapter, then starts the download or shows a failure toast. doInBackground
 * appends the first parameter to the status URL and reads the http field from the JSON reply;
 * onPostExecute passes that address with the stored attachment, view holder and knowledge item to
 * the adapter's download routine.
 */
package app.course.chapter;

import android.os.AsyncTask;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class VideoUrlFetchTask extends AsyncTask<String, Void, String> {

    public final CourseKnowledgeAdapter adapter;
    public final Attachment attachment;
    public final CourseKnowledgeAdapter.SubViewHolder holder;
    public final Knowledge knowledge;

    public VideoUrlFetchTask(CourseKnowledgeAdapter adapter, Attachment attachment, CourseKnowledgeAdapter.SubViewHolder holder,
                             Knowledge knowledge) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.holder = holder;
        this.knowledge = knowledge;
    }

    @Override
    public String doInBackground(String... params) {
        try {
            String json = NetworkUtils2.getString(ApiUrls.ananasStatusUrl() + params[0]);
            if (json != null) {
                JSONObject jo = NBSJSONObjectInstrumentation.init(json);
                // optString never returns null, so a reply lacking the http field still counts as
                // a result and is handed to downloadVideo.
                return jo.optString("http");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        if (result != null) {
            CourseKnowledgeAdapter.downloadVideo(adapter, result, attachment, holder, knowledge);
        } else {
            ToastUtils2.showMessage(CourseKnowledgeAdapter.getContext(adapter), "获取视频下载地址失败！");
        }
        super.onPostExecute(result);
    }
}
