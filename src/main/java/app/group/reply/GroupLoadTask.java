/*
 * Loads a group's details in the background by POSTing the stored parameter list to the URL given
 * to execute, and forwards start and finish to an optional TaskCallback. doInBackground never
 * returns null. A body that GroupResponseParser cannot turn into a Response becomes a failed
 * Response with a message chosen by connectivity. The parameters and the callback can be replaced
 * through the setters before the task runs.
 */
package app.group.reply;

import android.content.Context;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.fanzhou.task.MyAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The type Group load task.
 */
public class GroupLoadTask extends MyAsyncTask<String, Void, Response<Group>> {

    /**
     * Optional; both lifecycle hooks check it for null before calling it.
     */
    public TaskCallback callback;
    public Context context;
    public List<NameValuePair> params;

    /**
     * Instantiates a new Group load task.
     *
     * @param context the context
     * @param params  the params
     */
    public GroupLoadTask(Context context, List<NameValuePair> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public Response<Group> doInBackground(String... args) {
        // The URL must arrive as the first execute argument, and calling with no arguments throws
        // instead of posting.
        if (args == null || args.length <= 0) {
            throw new NullPointerException("Task's url should not be null");
        }
        String url = args[0];
        String body = NetworkUtils2.post(url, params);
        Response<Group> response = GroupResponseParser.parseGroupDetail(body);
        // A null parse covers both a failed request and a body that could not be parsed. The
        // failed Response then carries the no-network string when the device is offline and the
        // general error string otherwise.
        if (response == null) {
            response = new Response<Group>();
            response.setResult(false);
            if (NetworkUtils2.isNetworkAvailable(context)) {
                response.setMsg(context.getString(R.string.message_add_user_error));
            } else {
                response.setMsg(context.getString(R.string.message_no_network));
            }
        }
        return response;
    }

    /**
     * Sets callback.
     *
     * @param callback the callback
     */
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Response<Group> response) {
        super.onPostExecute(response);
        if (callback != null) {
            callback.onPostExecute(response);
        }
    }

    /**
     * Sets params.
     *
     * @param params the params
     */
    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

}
