/*
 * Background request that sends the configured name-value pairs as a POST to the URL given as the
 * first execute argument, or a plain GET when no pairs were set; the response is discarded and the
 * result is always null.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.fanzhou.task.MyAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

public class NameValueSyncTask extends MyAsyncTask<String, Void, Void> {

    public Context context;

    public List<NameValuePair> nameValuePairs;

    public NameValueSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... params) {
        // A missing, empty or blank URL ends the task without any request.
        String url = (params != null && params.length > 0) ? params[0] : "";
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        // Without a network connection nothing is sent and nothing is retried.
        if (NetworkUtils2.isNetworkConnected(context)) {
            if (nameValuePairs != null) {
                NetworkUtils2.postWithPairs(url, nameValuePairs, false, true);
            } else {
                NetworkUtils2.get(url);
            }

        }
        return null;
    }

    /**
     * Must be called before the task executes for the request to be a POST rather than a GET.
     */
    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

}
