/*
 * Posts a third-party login request off the main thread and delivers the parsed response to a
 * TaskCallback. doInBackground builds form fields from an UploadInfo2, posts them to
 * ApiUrls.userLogin4ThirdUrl and turns the body into a TData<Credential>. When the body is empty
 * or cannot be parsed, it fills in the result code and error message itself. onPreExecute and
 * onPostExecute forward to the listener, which must be set before execute to see either event.
 */
package app.account.verify;

import android.content.Context;

import ui.popup.GsonHelper;
import app.base.task.BaseAsyncTask;
import app.base.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class LoginTask extends MyAsyncTask<UploadInfo2, Void, TData<Credential>> {
    
    public static final String TAG = "A";
    private Context mContext;

    public LoginTask(Context context) {
        this.mContext = context;
    }

    private TaskCallback listener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (null != listener) {
            listener.onPreExecute();
        }
    }

    @Override
    public TData<Credential> doInBackground(UploadInfo2... params) {
        // Only the first argument is read; extra arguments are ignored.
        UploadInfo2 info = params[0];
        String requestUrl = ApiUrls.userLogin4ThirdUrl();
        String json = NetworkUtils2.post(requestUrl, buildParams(info));
        TData<Credential> tData = new TData<>();
        // For an empty body, the result is -2 with the validation tip when the network is down,
        // and otherwise 0 with a retry message. Callers can tell the two cases apart by the result
        // code.
        if (StringUtils2.isEmpty(json)) {
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                tData.setResult(-2);
                tData.setErrorMsg(mContext.getString(R.string.validate_error_tip));
            } else {
                tData.setResult(0);
                tData.setErrorMsg("网络出错了，请稍后重试吧");
            }
        } else {
            try {
                // parameterize builds the generic type TData<Credential>, so Gson fills the data
                // field as a Credential instead of a plain map.
                java.lang.reflect.Type dataType = parameterize(TData.class, Credential.class);
                Gson gson = GsonHelper.getGson();
                tData = (TData<Credential>) (!(gson instanceof Gson) ? gson.fromJson(json, dataType)
                        : NBSGsonInstrumentation.fromJson(gson, json, dataType));
            } catch (Exception e) {
                // Any exception while parsing leaves the blank TData created above, marked with
                // result 0 and a data-error message.
                tData.setResult(0);
                tData.setErrorMsg("数据出错");
            }
        }
        return tData;
    }

    /**
     * Maps UploadInfo2 fields onto login form names as they stand: title to username, url to
     * password, status to schoolid and result to accounttypeid. phone, email and upwd are added
     * only when non-empty, and areaid only when type is non-zero.
     */
    private List<NameValuePair> buildParams(UploadInfo2 info) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("username", info.getTitle()));
        params.add(new BasicNameValuePair("password", info.getUrl()));
        params.add(new BasicNameValuePair("schoolid", info.getStatus() + ""));
        params.add(new BasicNameValuePair("accounttypeid", info.getResult() + ""));
        if (!StringUtils2.isEmpty(info.getUploadId())) {
            params.add(new BasicNameValuePair("phone", info.getUploadId()));
        }
        if (!StringUtils2.isEmpty(info.getFilePath())) {
            params.add(new BasicNameValuePair("email", info.getFilePath()));
        }
        if (!StringUtils2.isEmpty(info.getMessage())) {
            params.add(new BasicNameValuePair("upwd", info.getMessage()));
        }
        if (info.getType() != 0) {
            params.add(new BasicNameValuePair("areaid", info.getType() + ""));
        }

        return params;
    }

    @Override
    public void onPostExecute(TData<Credential> result) {
        super.onPostExecute(result);
        if (null != listener) {
            listener.onPostExecute(result);
        }
        // Clearing the listener after delivery means a task notifies at most once and no longer
        // holds the caller.
        this.listener = null;
    }



    public static ParameterizedType parameterize(Class raw, Type... args) {
        return new ParameterizedTypeImpl2(args, raw);
    }

    @Override
    public TaskCallback getListener() {
        return listener;
    }

    public void setListener(BaseAsyncTask listener) {
        this.listener = listener;
    }
}
