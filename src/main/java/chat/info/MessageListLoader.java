package chat.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import ui.popup.GsonHelper;
import core.util.NetworkErrorMessages;
import app.common.util.NetworkUtils;
import app.common.util.StringUtils;
import app.common.util.TextUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.MessageTDataList;
import com.elnoren.mobile.chat.MessageTList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Loads a message list in the background: a constructor reads the request URL and optional form
 * parameters from a Bundle, and loadInBackground sends the request through NetworkUtils and parses
 * the JSON reply into MessageTDataList with Gson. Exceptions during the load come back as a result
 * with code 0 and an error message, and a successful result carries non-null data and a non-null
 * list.
 */
@NBSInstrumented
public class MessageListLoader extends AsyncTaskLoader<MessageTDataList> {
    public Context mContext;
    public String url;
    public List<NameValuePair> nameValuePairs;
    public MultipartEntity entity;
    public Class dataClass;
    public boolean encode;
    public boolean needSign;

    /**
     * Bundle key "url" gives the endpoint and "nameValuePairs" an optional serialized parameter
     * list; needSign stays false with this constructor.
     */
    public MessageListLoader(Context context, Bundle tArgs, Class dataClass, boolean encode) {
        super(context);
        mContext = context;
        url = tArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) tArgs.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.encode = encode;
    }
    /**
     * Same as the four-argument constructor but also sets needSign, which is passed on only for
     * parameter requests.
     */
    public MessageListLoader(Context context, Bundle tArgs, Class dataClass, boolean encode, boolean needSign) {
        super(context);
        mContext = context;
        url = tArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) tArgs.getSerializable("nameValuePairs");
        this.dataClass = dataClass;
        this.encode = encode;
        this.needSign = needSign;
    }


    /**
     * Keeps a multipart entity, but it is sent only when the Bundle holds no nameValuePairs, since
     * loadInBackground checks parameters first.
     */
    public MessageListLoader(Context context, Bundle tArgs, MultipartEntity entity, Class dataClass,boolean encode) {
        super(context);
        mContext = context;
        url = tArgs.getString("url");
        nameValuePairs = (List<NameValuePair>) tArgs.getSerializable("nameValuePairs");
        this.entity = entity;
        this.dataClass = dataClass;
        this.encode = encode;
    }

    /**
     * Builds a ParameterizedType for raw applied to args, for example type(List.class,
     * String.class) describes List<String>.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedTypeImpl(args, raw);
    }

    /**
     * Result code 0 marks failure; an exception is turned into a readable message by
     * NetworkErrorMessages, otherwise msg is used as given.
     */
    public MessageTDataList generateErrorResult(Context mContext, Exception e,  String msg){
        MessageTDataList result = new MessageTDataList();
        result.setResult(0);
        if(e != null){
            result.setErrorMsg(NetworkErrorMessages.getErrorMessage(mContext,e));
        }else{
            result.setErrorMsg(msg);
        }
        return result;
    }

    @Override
    public void onStartLoading() {
        // Every start forces a new background load rather than reusing an earlier result.
        forceLoad();
    }

    @Override
    public MessageTDataList loadInBackground() {
        MessageTDataList result = null;
        try {
            if (TextUtil.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String response = null;
            // Parameters take precedence over the entity, and a plain URL request is the fallback
            // when neither is set.
            if(nameValuePairs != null){
                response = NetworkUtils.requestWithParams(url, nameValuePairs, encode,needSign);
            }else if(entity != null){
                response = NetworkUtils.requestWithEntity(url, entity, encode);
            }else{
                response = NetworkUtils.requestUrl(url,encode);
            }
            // An empty body becomes an error result instead of being handed to Gson.
            if (StringUtils.isEmpty(response)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
            }
            Gson gson = GsonHelper.getGson();
            result = !(gson instanceof Gson) ? gson.fromJson(response, MessageTDataList.class) : NBSGsonInstrumentation.fromJson(gson, response, MessageTDataList.class);
            // Null data or list in the reply are replaced by empty ones so callers can read the
            // list without null checks.
            if(result.getData() == null){
                result.setData(new MessageTList());
            }
            if(result.getData().getList() ==null){
                result.getData().setList(new ArrayList<>());
            }
        } catch (Exception e) {
            // Any exception from the request or from parsing, including a null parse result
            // failing at getData, ends here and becomes an error result.
            e.printStackTrace();
            return generateErrorResult(mContext, e, null);
        }
        return result;
    }
}
