/*
 * Fetches a note link's details over HTTP in the background and fills in the NoteLinkerActivity.
 * The loading view is shown before the request and hidden afterwards. A JSON reply with result 1
 * marks the link valid and sets its title, image URL and note id; any other result marks it
 * invalid but still stores the note id. An empty reply or a failed request changes nothing except
 * hiding the loading view.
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
public class NoteLinkTask extends MyAsyncTask<String, String, String> {
    public final NoteLinkerActivity activity;
    public final String noteId;

    public NoteLinkTask(NoteLinkerActivity activity, String noteId) {
        super();
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        NoteLinkerActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public String doInBackground(String... urls) {
        // Only the first URL is used; an empty URL skips the request and returns null.
        String url = urls[0];
        if (!TextUtils.isEmpty(url)) {
            try {
                // Any exception is logged and becomes a null result, which onPostExecute ignores.
                return NetworkUtils2.httpGet(url, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        NoteLinkerActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
                // A missing or non-numeric result defaults to 0 and is handled as invalid.
                int res = resultObj.optInt("result", 0);
                if (res == 1) {
                    NoteLinkerActivity.setLinkValid(activity, true);
                    // If "data" is absent, getJSONObject throws, and the JSONException catch ends
                    // processing after setLinkValid(true) has already run.
                    JSONObject dataObj = resultObj.getJSONObject("data");
                    // optString returns an empty string when a key is missing.
                    NoteLinkerActivity.getTitleView(activity).setText(dataObj.optString("title"));
                    NoteLinkerActivity.setImageUrl(activity, dataObj.optString("imgUrl"));
                    NoteLinkerActivity.setNoteId(activity, noteId);
                } else {
                    NoteLinkerActivity.setLinkValid(activity, false);
                    NoteLinkerActivity.setNoteId(activity, noteId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
