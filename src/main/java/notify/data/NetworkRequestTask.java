/*
 * Background HTTP request whose response is parsed into a TMsg with a String payload and handed to
 * an optional TaskCallback, which also receives pre-execute and progress events. The callback must
 * be set through setListener before execute to see any of them. Without it the request still runs
 * and the response is still logged.
 */
package notify.data;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.video.util.CommitLogger;

import ui.popup.GsonHelper;

import com.fanzhou.to.TMsg;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class NetworkRequestTask extends AsyncTask<Object, Integer, String> {
    public TaskCallback listener = null;

    @Override
    public void onProgressUpdate(Integer... values) {
        if (listener != null) {
            // Only the first progress value is forwarded, so each publish must carry at least one
            // value.
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public String doInBackground(Object... args) {
        // args[0] is the URL. A single argument means GET; otherwise args[1] must be a List of
        // POST parameters.
        String url = args[0].toString();
        if (args.length == 1) {
            return NetworkUtils2.httpGet(url);
        }
        List params = (List) args[1];
        return NetworkUtils2.httpPost(url, params);
    }

    @Override
    public void onPostExecute(String result) {
        // Builds the type TMsg<String> at run time so Gson fills the message payload as a String.
        ParameterizedType parameterizedType = newParameterizedType(TMsg.class, String.class);
        Gson gson = GsonHelper.getGson();
        TMsg tMsg = (TMsg) (!(gson instanceof Gson) ? gson.fromJson(result, parameterizedType)
                : NBSGsonInstrumentation.fromJson(gson, result, parameterizedType));
        if (listener != null) {
            listener.onPostExecute(tMsg);
        }
        // The raw response is logged after the callback runs, and an empty response is replaced by
        // a constant.
        if (StringUtils2.isEmpty(result)) {
            CommitLogger.log("");
        } else {
            CommitLogger.log(result);
        }
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    public static ParameterizedType newParameterizedType(Class cls, Type... types) {
        return new ParameterizedTypeImpl(types, cls);
    }
}
