/*
 * Background task that looks up the download address of an attachment's video and then starts the
 * download in the chapter adapter. The object key is passed as the first execute parameter and
 * added to the status URL, and the "http" field of the JSON reply is read on a worker thread. On
 * the main thread a result starts the video download for the same holder and knowledge item; no
 * result shows a failure toast.
 */
package app.course.chapter;

import android.os.AsyncTask;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class VideoUrlFetchTask3 extends AsyncTask<String, Void, String> {
  public final ChapterAdapter2 owner;
  public final Attachment attachment;
  public final ChapterAdapter2.SubItemViewHolder holder;
  public final Knowledge knowledge;

  public VideoUrlFetchTask3(ChapterAdapter2 owner, Attachment attachment,
                            ChapterAdapter2.SubItemViewHolder holder, Knowledge knowledge) {
    this.owner = owner;
    this.attachment = attachment;
    this.holder = holder;
    this.knowledge = knowledge;
  }

  @Override
  public String doInBackground(String... params) {
    String downloadUrl = null;
    try {
      // params[0] is appended straight onto the status URL, so execute must be called with at
      // least one argument.
      String url = ApiUrls.ananasStatusUrl() + params[0];
      String json = NetworkUtils2.requestString(url);
      if (json != null) {
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
        // optString gives "" when "http" is missing, so a reply without that field still yields a
        // non-null result. Only a null response or an exception leaves the result null.
        downloadUrl = jsonObject.optString("http");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return downloadUrl;
  }

  @Override
  public void onPostExecute(String result) {
    // Only null counts as failure here. An empty string is passed on to startVideoDownload like
    // any other address.
    if (result != null) {
      ChapterAdapter2.startVideoDownload(owner, result, attachment, holder, knowledge);
    } else {
      ToastUtils2.showMessage(ChapterAdapter2.getContext(owner), "获取视频下载地址失败！");
    }
    super.onPostExecute(result);
  }
}
