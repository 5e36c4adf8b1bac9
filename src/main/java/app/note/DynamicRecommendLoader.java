/*
 * Fetches JSON from the Bundle's URL in the background and parses it into TDynamicRecommendData of
 * the given item class. It uses GsonHolder's Gson and a ParameterizedTypeImpl2. The request
 * choice, the error results and the reload on every start follow DynamicListLoader. It differs in
 * what it stores: only first pages with a group and puids are saved, and parsed data is returned
 * without empty values filled in.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TDynamicRecommendData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import app.attachment.json.GsonHolder;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.note.video.NoteRecordManager;
import com.google.gson.Gson;

@Deprecated
@NBSInstrumented
@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
public class DynamicRecommendLoader<T> extends AsyncTaskLoader<TDynamicRecommendData<T>> {
    public Class dataClass;
    public boolean forceRefresh;
    public Context mContext;
    public MultipartEntity multipartEntity;
    public List<NameValuePair> nameValuePairs;
    public String url;
    public boolean useCache;
    public Bundle args;

    public DynamicRecommendLoader(Context context, Bundle args, Class dataClass, boolean useCache) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List) args.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.useCache = useCache;
        this.args = args;
    }

    public DynamicRecommendLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class dataClass, boolean useCache) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List) args.getSerializable("nameValuePairs");
        this.multipartEntity = multipartEntity;
        this.dataClass = dataClass;
        this.useCache = useCache;
        this.args = args;
    }

    public DynamicRecommendLoader(Context context, Bundle args, Class dataClass, boolean useCache, boolean forceRefresh) {
        super(context);
        this.mContext = context;
        this.url = args.getString("url");
        this.nameValuePairs = (List) args.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.useCache = useCache;
        this.forceRefresh = forceRefresh;
        this.args = args;
    }

    @Override
    public void onStartLoading() {
        // Every start triggers a new background load rather than delivering an earlier result.
        forceLoad();
    }

    @Override
    public TDynamicRecommendData<T> loadInBackground() {
        TDynamicRecommendData<T> data;
        try {
            if (StringUtils3.isEmpty(this.url)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_url_is_empty));
            }
            // Form pairs are tried first, then the multipart body, else a plain URL request;
            // forceRefresh only reaches the form-pair request.
            String jsonString = this.nameValuePairs != null ? NetworkUtils2.requestWithParams(this.url, this.nameValuePairs, this.useCache, this.forceRefresh) : this.multipartEntity != null ? NetworkUtils2.requestWithEntity(this.url, this.multipartEntity, this.useCache) : NetworkUtils2.request(this.url, this.useCache);
            if (StringUtils2.isEmpty(jsonString)) {
                return generateErrorResult(this.mContext, null, this.mContext.getString(R.string.exception_data_get_error));
            }
            ParameterizedType type = type(TDynamicRecommendData.class, this.dataClass);
            Gson gson = GsonHolder.getGson();
            // Unlike DynamicListLoader, no empty data or list is put in place after parsing.
            data = (TDynamicRecommendData) (!(gson instanceof Gson) ? gson.fromJson(jsonString, type) : NBSGsonInstrumentation.fromJson(gson, jsonString, type));
            int page = this.args.getInt("page", -1);
            int listType = this.args.getInt("type", -1);
            // groupId defaults to an empty string here, which the blank check below treats like a
            // missing group.
            String groupId = this.args.getString("groupId", "");
            String puids = this.args.getString("puids");
            // Saves only when all of these hold: data is present, page is exactly 1, type is
            // given, the list is non-empty, and groupId and puids are not blank. Page 2 of a group
            // is never stored, and the signed-in account is not compared with puids.
            if (!(data.getData() == null || page != 1 || listType == -1 || data.getData().getList().isEmpty() || StringUtils3.isBlank(groupId) || StringUtils3.isBlank(puids))) {
                NoteRecordManager.getInstance(this.mContext).saveRecord(listType, groupId, page, puids, jsonString);
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, turns into an error result with result 0.
            e.printStackTrace();
            data = generateErrorResult(this.mContext, e, null);
        }
        return data;
    }

    // Same error shape as the list loader: result 0, with the message taken from the exception
    // when one is given, otherwise errorMsg.
    public TDynamicRecommendData<T> generateErrorResult(Context context, Exception e, String errorMsg) {
        TDynamicRecommendData<T> result = new TDynamicRecommendData<>();
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setErrorMsg(errorMsg);
        }
        return result;
    }

    // Builds raw<args...> with no owner type, for example TDynamicRecommendData<dataClass>, for
    // Gson.
    public static ParameterizedType type(Class<?> raw, Type... args) {
        return new ParameterizedTypeImpl2(args, raw);
    }
}
