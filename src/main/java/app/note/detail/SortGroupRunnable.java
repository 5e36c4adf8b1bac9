/*
 * Runnable for GroupListInNoteSortCoverActivity that sends the sort request with the given url and
 * params. It reports the outcome through the activity's sort handler: message 0 when the JSON
 * reply has a result of 1, after which the activity finishes, and message 1 for any other result.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;

import app.common.util.NetworkUtils2;

@NBSInstrumented
public class SortGroupRunnable implements Runnable {
    public final GroupListInNoteSortCoverActivity activity;
    public final String url;
    public final List params;

    public SortGroupRunnable(GroupListInNoteSortCoverActivity groupListInNoteSortCoverActivity, String url, List list) {
        this.activity = groupListInNoteSortCoverActivity;
        this.url = url;
        this.params = list;
    }

    @Override
    public void run() {
        // The request runs synchronously inside run, so the reply is parsed on the same thread
        // right after it returns.
        String response = NetworkUtils2.request(this.url, this.params);
        try {
            if (NBSJSONObjectInstrumentation.init(response).getInt("result") == 1) {
                GroupListInNoteSortCoverActivity.getSortHandler(this.activity).sendEmptyMessage(0);
                this.activity.finish();
                return;
            }
            GroupListInNoteSortCoverActivity.getSortHandler(this.activity).sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
