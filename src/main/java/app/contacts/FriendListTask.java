/*
 * Fetches a friend list from a URL on an AsyncTask thread and reports it to an optional
 * TaskCallback. doInBackground calls NetworkUtils2.request with a FriendListParser, which reaches
 * back through parseEntity into parseResponse to build a TFriendDataList from the HTTP entity. An
 * empty URL, a null parse or a thrown exception each become an error result with code 0 and a
 * message rather than null. The callback gets onPreExecute, a progress call carrying the result
 * from the background thread, and then onPostExecute with the same result.
 */
package app.contacts;

import android.content.Context;
import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.TFriendDataList;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import app.attachment.media.EntityParser;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.core.util.StringUtil;

public class FriendListTask extends AsyncTask<String, Void, TFriendDataList> {
   
    public List<NameValuePair> params;
    public TaskCallback callback;
    public Context context;
    public boolean cache;
    public boolean forceReload;
    public String url;
    
    /**
     * The shorter constructors chain down to the full one, defaulting params and callback to null
     * and cache and forceReload to false.
     */
    public FriendListTask(Context context, String url) {
        this(context, url, null);
    }

    public FriendListTask(Context context, String url, TaskCallback callback) {
        this(context, url, null, callback);
    }

    public FriendListTask(Context context, String url, List<NameValuePair> params, TaskCallback callback) {
        this(context, url, params, false, callback);
    }

    public FriendListTask(Context context, String url, List<NameValuePair> params, boolean cache, TaskCallback callback) {
        this(context, url, params, cache, false, callback);

    }

    public FriendListTask(Context context, String url, List<NameValuePair> params, boolean cache, boolean forceReload, TaskCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.cache = cache;
        this.forceReload = forceReload;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null)
            callback.onPreExecute();
    }

    /**
     * Returns a new ParameterizedTypeImpl built from the type arguments and the holder class, in
     * that argument order.
     */
    public static ParameterizedType parameterizedType(Class<?> holderClass, Type... typeArgs) {
        return new ParameterizedTypeImpl(typeArgs, holderClass);
    }

    /**
     * The whole varargs array is forwarded as one progress object.
     */
    @Override
    public void onProgressUpdate(Void... values) {
        if (callback != null)
            callback.onUpdateProgress(values);
    }

    @Override
    public void onPostExecute(TFriendDataList result) {
        if (callback != null)
            callback.onPostExecute(result);
    }


    @Override
    public TFriendDataList doInBackground(String... strings) {
        TFriendDataList result = null;
        try {
            // An empty URL returns an error result at once, with no network call and no progress
            // callback.
            if (StringUtil.isEmpty(url)) {
                return this.errorResult(context, null, context.getString(R.string.exception_url_is_empty));
            }
            result = NetworkUtils2.request(url, false, new FriendListParser(this));
            // Null arrives here when the parser saw a code other than 1 or the request produced
            // nothing.
            if (result == null) {
                result = this.errorResult(context, null, context.getString(R.string.exception_json_syntax));
            }
            // This progress call runs on the background thread, before onPostExecute delivers the
            // same result on completion.
            if (callback != null)
                callback.onUpdateProgress(result);
        } catch (Exception e) {
            // Any exception, including one thrown by the callback above, becomes an error result
            // whose message comes from ImageLoader.getErrorMessage.
            e.printStackTrace();
            result = this.errorResult(context, e, null);
        }
        return result;
    }

    private TFriendDataList parseResponse(HttpEntity entity) {
        // ContactPersonInfo is given as the element type of the list inside TFriendDataList.
        TFriendDataList result = EntityParser.parseEntity(entity, TFriendDataList.class, ContactPersonInfo.class);
        if (result == null) {
            result = this.errorResult(context, null, context.getString(R.string.exception_json_syntax));
        }
        return result;
    }

    /**
     * if exception is null, use msg.
     */
    private TFriendDataList errorResult(Context context, Exception e, String msg) {
        TFriendDataList result = new TFriendDataList();
        // Code 0 is the failure marker that callers test through getResult.
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(msg);
        }
        return result;
    }

    /**
     * Static bridge that lets FriendListParser reach the private parseResponse of a given task.
     */
    public static TFriendDataList parseEntity(FriendListTask task, HttpEntity entity) {
        return task.parseResponse(entity);
    }


}
