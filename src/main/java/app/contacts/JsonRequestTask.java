/*
 * Sends one HTTP request in the background and reports it through an optional TaskCallback.
 * doInBackground treats params[0] as the URL and issues a GET when it is the only argument, or a
 * POST with params[1] as the form list otherwise. onPostExecute parses the response text as a TMsg
 * with String data and passes it to the callback even when parsing yields null. It then records
 * the raw text with CommitLogger. Progress values and the pre-execute hook go to the callback when
 * one is set.
 */
package app.contacts;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import com.google.gson.Gson;
import app.video.util.CommitLogger;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import ui.popup.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class JsonRequestTask extends AsyncTask<Object, Integer, String> {

    public TaskCallback callback = null;

    public void onProgressUpdate(Integer... params) {
        if (this.callback != null) {
            this.callback.onUpdateProgress(params[0]);
        }
    }

    public void onCancelled() {
        super.onCancelled();
    }

    public void onPreExecute() {
        if (this.callback != null) {
            this.callback.onPreExecute();
        }
    }

    public String doInBackground(Object... params) {
        String url = params[0].toString();
        if (params.length == 1) {
            return NetworkUtils2.get(url);
        }
        return NetworkUtils2.post(url, (List) params[1]);
    }

    public void onPostExecute(String result) {
        // TMsg<String> must be given as a ParameterizedType so Gson knows the generic argument at
        // runtime; the raw TMsg.class alone would lose it.
        ParameterizedType type = parameterizedType(TMsg.class, String.class);
        Gson converter = GsonHelper.getGson();
        TMsg msg = (TMsg) (!(converter instanceof Gson) ? converter.fromJson(result, type)
                : NBSGsonInstrumentation.fromJson(converter, result, type));
        if (this.callback != null) {
            this.callback.onPostExecute(msg);
        }

        if (StringUtils2.isBlank(result)) {
            CommitLogger.save("");
        } else {
            CommitLogger.save(result);
        }
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public static ParameterizedType parameterizedType(final Class raw, final Type... args) {
        return new ParameterizedTypeImpl2(args, raw);
    }
}
