/*
 * Fetches a page description in the background and applies it to a linker activity. The progress
 * view shows during the fetch and the reply is parsed as JSON. On success the title, cover URL and
 * link are set before the activity's handler gets a message whose code is this task's type.
 */
package app.note.detail;

import android.text.TextUtils;
import android.view.View;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LinkerPageLoadTask extends MyAsyncTask<String, String, String> {
    public final NoteLinkerActivity activity;
    public final int type;
    public final String url;

    public LinkerPageLoadTask(NoteLinkerActivity activity, int type, String url) {
        this.activity = activity;
        this.type = type;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        NoteLinkerActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public String doInBackground(String... params) {
        // The fetched address is the first execute argument, not the url field; the field is only
        // what gets applied to the activity afterwards.
        String url = params[0];
        if (!TextUtils.isEmpty(url)) {
            try {
                return NetworkUtils2.getContent(url, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        NoteLinkerActivity.getProgressView(activity).setVisibility(View.GONE);
        // On a null or empty reply only the progress view changes: no link is applied and no
        // message is sent.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                int r = jsonObject.optInt("result", 0);
                if (r == 1) {
                    // getJSONObject throws when "data" is absent, so a result of 1 without data
                    // falls into the catch and sends no message.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // type 1 keeps the current title
                    if (type != 1) {
                        NoteLinkerActivity.getTitleView(activity).setText(data.optString("title"));
                    }
                    NoteLinkerActivity.setCoverUrl(activity, data.optString("imgUrl"));
                    NoteLinkerActivity.applyUrl(activity, url);
                    NoteLinkerActivity.getHandler(activity).sendEmptyMessage(type);
                }else {
                    NoteLinkerActivity.applyUrl(activity, url);
                    NoteLinkerActivity.getHandler(activity).sendEmptyMessage(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
