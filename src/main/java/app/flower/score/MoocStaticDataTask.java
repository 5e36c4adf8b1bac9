/*
 * Fetches per-member score records for a list of members and groups them by user id. The caller
 * sets the members and a TaskCallback, then executes the task with the request address as the
 * first string. doInBackground serialises the members into one "data" form field and posts it.
 * parseResponse turns each key of the reply's data object into one MoocStaticData. Failures come
 * back as result 0 with a message, and onPostExecute hands whatever result was built to the
 * callback.
 */
package app.flower.score;

import android.content.Context;

import ui.popup.GsonHelper;
import app.common.task.TaskCallback;
import app.core.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ReaderUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.flower.model.MoocMemberItem;
import com.elnoren.mobile.misavio.flower.model.MoocParam;
import com.elnoren.mobile.misavio.flower.model.MoocStaticData;
import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TDataListNew;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分完成情况异步加载
 */
@NBSInstrumented
public class MoocStaticDataTask extends MyAsyncTask<String, Void, TDataListNew<MoocStaticData>> {

    public TaskCallback listener;
    public Context context;
    /**
     * Set through setMembers before execute; it is read on the background thread when the request
     * body is built.
     */
    public List<MoocMemberItem> members;
    public List<NameValuePair> params;

    public MoocStaticDataTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    public void setMembers(List<MoocMemberItem> members) {
        this.members = members;
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public TDataListNew<MoocStaticData> doInBackground(String... params) {
        // Only params[0] is used; a null or empty array returns result 0 without any request.
        if (params != null && params.length > 0) {
            try {
                // 请求地址
                String requestUrl = params[0];
                String dataString = buildParamJson();
                // 表单参数
                String[] pKeys = {"data"};
                Object[] pValues = new String[]{dataString};
                List<NameValuePair> nvps = ReaderUrls.toNameValuePairs(pKeys, pValues);
                String respData = NetworkUtils2.post(requestUrl, nvps);
                // 返回数据为空判断
                if (StringUtils3.isEmpty(respData)) {
                    return errorResult(context, null, context.getString(R.string.exception_data_is_empty));
                }
                return parseResponse(respData);
            } catch (Exception e) {
                // Any exception here, from serialising through posting, is reported with the same
                // empty-data message as a blank reply.
                return errorResult(context, null, context.getString(R.string.exception_data_is_empty));
            }
        } else {
            TDataListNew<MoocStaticData> result = new TDataListNew<MoocStaticData>();
            result.setResult(0);
            result.setMsg("参数为空");
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    private TDataListNew<MoocStaticData> errorResult(Context context, Exception e, String message) {
        TDataListNew<MoocStaticData> result = new TDataListNew<MoocStaticData>();
        result.setResult(0);
        if (e != null) {
            result.setMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setMsg(message);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private TDataListNew<MoocStaticData> parseResponse(String jsonString) {
        TDataListNew<MoocStaticData> result = new TDataListNew<MoocStaticData>();

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            int resultInt = jsonObject.optInt("result");
            result.setResult(resultInt);
            // Only result 1 carries data; for any other code only the server message is kept and
            // the data stays unset.
            if (resultInt == 1) {
                // A reply with result 1 but no "data" object fails at keys() and lands in the
                // catch as a parse error.
                JSONObject dataList = jsonObject.optJSONObject("data");
                Iterator it = dataList.keys();
                List<MoocStaticData> staticDatas = new ArrayList<>();
                // Each key becomes one MoocStaticData whose uid is that key, so
                // {"7":[{...},{...}]} gives one entry with uid "7" and two items.
                while (it.hasNext()) {
                    MoocStaticData moocStaticData = new MoocStaticData();
                    String key = (String) it.next();
                    // getJSONArray and getJSONObject throw when a key holds a non-array or an
                    // element is not an object, so one malformed entry fails the whole parse.
                    JSONArray jsonArray = dataList.getJSONArray(key);
                    List<MoocStaticDataItem> staticDataItems = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MoocStaticDataItem staticDataItem = new MoocStaticDataItem();
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Missing numeric fields become 0 and missing strings become "" instead of
                        // failing.
                        staticDataItem.setId(json.optInt("id"));
                        staticDataItem.setAddScore(json.optInt("addScore"));
                        staticDataItem.setScore(json.optInt("score"));
                        staticDataItem.setType(json.optInt("type"));
                        staticDataItem.setUid(json.optString("uid"));
                        staticDataItem.setClassId(json.optString("classId"));
                        staticDataItems.add(staticDataItem);
                    }
                    moocStaticData.setDataItems(staticDataItems);
                    moocStaticData.setUid(key);
                    staticDatas.add(moocStaticData);
                }
                result.setData(staticDatas);
            } else {
                result.setMsg(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            // The result is reset to 0 here, and setData only runs after the loop has finished.
            // Callers therefore never see result 1 together with half-built data.
            result.setResult(0);
            result.setMsg("数据解析出错");
        }
        return result;
    }

    @Override
    public void onPostExecute(TDataListNew<MoocStaticData> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }

    // 将成员列表序列化为 JSON 请求参数
    private String buildParamJson() {
        MoocParam param = new MoocParam();
        param.setData(members);
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.toJson(param) : NBSGsonInstrumentation.toJson(gson, param);
    }


    /**
     * Wraps a raw class and its arguments in a ParameterizedTypeImpl with no owner type. For
     * example, newParameterizedType(List.class, MoocStaticData.class) describes
     * List<MoocStaticData>.
     */
    public static ParameterizedType newParameterizedType(Class rawType, Type... typeArguments) {
        return new ParameterizedTypeImpl(typeArguments, rawType);
    }
}
