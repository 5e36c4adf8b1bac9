/*
 * AsyncTaskLoader that requests a topic list over HTTP and uses Gson to turn the body into
 * TTopicDataList<T>, with T supplied at runtime as dataClass. The kind of request depends on which
 * inputs are present: form pairs from the Bundle mean POST, a multipart entity means upload, and
 * otherwise GET. Each outcome returns a TTopicDataList. On success, data and its list are
 * non-null; on error, the result is 0 and an error message is set.
 */
package app.group.reply;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TTopicDataList;
import com.elnoren.mobile.group.TTopicList;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@NBSInstrumented
public class TopicListLoader<T> extends AsyncTaskLoader<TTopicDataList<T>> {
    public Context mContext;
    public String url;
    /**
     * Passed to every NetworkUtils2 call.
     */
    public boolean encrypted;
    /**
     * Read from the Bundle's "nameValuePairs" entry, and when present it takes priority over
     * multipartEntity.
     */
    public List<NameValuePair> nameValuePairs;
    public MultipartEntity multipartEntity;
    /**
     * Only the POST path uses it, and only the third constructor sets it, so it is false
     * otherwise.
     */
    public boolean forceRefresh;
    /**
     * Raw class used as the type argument of TTopicDataList when the Gson target type is built.
     */
    public Class dataClass;

    /**
     * loaderArgs must be non-null. A missing "url" leaves url null, which loadInBackground reports
     * as an error.
     */
    public TopicListLoader(Context context, Bundle loaderArgs,Class dataClass, boolean isencrypted) {
        super(context);
        mContext = context;
        url = loaderArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) loaderArgs.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        encrypted = isencrypted;
    }

    /**
     * Like the first constructor, but the multipart body is used only when the Bundle has no
     * "nameValuePairs".
     */
    public TopicListLoader(Context context, Bundle loaderArgs, MultipartEntity multipartEntity,Class dataClass, boolean isencrypted) {
        super(context);
        mContext = context;
        url = loaderArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) loaderArgs.getSerializable("nameValuePairs");
        this.multipartEntity = multipartEntity;
        this.dataClass = dataClass;
        encrypted = isencrypted;
    }

    /**
     * Like the first constructor, plus the forceRefresh flag passed to the POST call.
     */
    public TopicListLoader(Context context, Bundle loaderArgs, Class dataClass, boolean isencrypted, boolean forceRefresh) {
        super(context);
        mContext = context;
        url = loaderArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) loaderArgs.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        encrypted = isencrypted;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Starts a fresh load every time the loader is started.
     */
    @Override
    public void onStartLoading() {
        forceLoad();
    }

    /**
     * This is where the bulk of our work is done. This function is called in a
     * background thread and should generate a new set of data to be published
     * by the loader.
     */
    @Override
    public TTopicDataList<T> loadInBackground() {
        try {
            // isBlank also rejects a URL made only of whitespace.
            if (StringUtils3.isBlank(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String request = null;
            if (nameValuePairs != null) {
                request = NetworkUtils2.post(url, nameValuePairs, encrypted, forceRefresh);
            } else if (multipartEntity != null) {
                request = NetworkUtils2.upload(url, multipartEntity, encrypted);
            } else {
                request = NetworkUtils2.get(url, encrypted);
            }

            // An empty body yields an error result with a data-error message, and
            // generateErrorResult sets no data.
            if (StringUtils2.isEmpty(request)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
            } else {
                // For example, dataClass Topic describes TTopicDataList<Topic>, so Gson builds the
                // list items as Topic objects rather than generic maps.
                ParameterizedType type = type(TTopicDataList.class, dataClass);
                Gson gson = GsonHelper.getGson();
                // The NBSGsonInstrumentation wrapper is used when the instance is a Gson, and
                // fromJson is called directly otherwise.
                TTopicDataList<T> tDataList = (TTopicDataList<T>) (!(gson instanceof Gson) ? gson.fromJson(request, type)
                        : NBSGsonInstrumentation.fromJson(gson, request, type));
                // A missing data or list in the JSON is replaced with empty containers, so callers
                // can iterate without null checks.
                if (tDataList.getData() == null) {
                    tDataList.setData(new TTopicList<T>());
                }
                if (tDataList.getData().getList() == null) {
                    tDataList.getData().setList(new ArrayList<T>());
                }
                return tDataList;
            }
        } catch (Exception e) {
            // Network, parse and cast failures all end here and become a result 0 error through
            // ImageLoader.getErrorMessage.
            e.printStackTrace();
            return generateErrorResult(mContext, e, null);
        }
    }

    /**
     * Builds a result 0 error. The message comes from the exception when one is given, and from
     * errorMsg otherwise.
     */
    private TTopicDataList<T> generateErrorResult(Context context, Exception e, String errorMsg) {
        TTopicDataList<T> tDataList = new TTopicDataList<T>();
        tDataList.setResult(0);
        if (e != null) {
            tDataList.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            tDataList.setErrorMsg(errorMsg);
        }
        return tDataList;

    }

    /**
     * Wraps raw and the varargs type arguments, in order, in a ParameterizedTypeImpl with no owner
     * type.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedTypeImpl(args, raw);
    }

}
