/*
 * Background job that posts the page's form data to a URL and reports the outcome to its
 * OpenUrlHandler. run turns the post-data JSON in params into name/value pairs and calls
 * NetworkUtils2.post, setting resultCode and errorMessage from the outcome. If the activity and
 * viewer fragment are still alive, it then hands itself to PostDataResultRunnable on the UI
 * thread.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.webapp.WebViewerParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDataTask implements Runnable {

    public final OpenUrlHandler owner;
    public final WebViewerParams params;
    public int resultCode;
    public String errorMessage;

    public PostDataTask(OpenUrlHandler owner, WebViewerParams params) {
        this.owner = owner;
        this.params = params;
        // The result starts as success (1); a JSON error, or a post that gets no reply, changes it
        // to 0, the latter with the generic network message.
        this.resultCode = 1;
        errorMessage = "未知网络异常";
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(params.getPostDataJson());
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            // Each top-level key becomes one pair, with getString giving its value as text, so
            // {"a":1} posts a=1.
            Iterator iterator = object.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String nextKey = object.getString(key);
                NameValuePair nameValuePair = new BasicNameValuePair(key, nextKey);
                nameValuePairList.add(nameValuePair);
            }
            // A null response sets the code to 0 but keeps the default network message.
            if (NetworkUtils2.post(params.getUrl(), nameValuePairList, true, true) == null) {
                resultCode = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = 0;
            // A JSON failure replaces the default message with one derived from the exception.
            errorMessage = ImageLoader.getErrorMessage(owner.getActivity(), e);
        }
        // The check runs here and again inside PostDataResultRunnable, because the activity can
        // start finishing before the posted runnable executes.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()
                && owner.getViewerFragment() != null && !owner.getViewerFragment().isFinishing()) {
            owner.getActivity().runOnUiThread(new PostDataResultRunnable(this));
        }
    }
}
