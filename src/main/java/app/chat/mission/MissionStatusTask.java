/*
 * Background task that fetches a status list from the active-list URL and turns the JSON into a
 * MissionStatusBean for the listener. The first argument is required and up to three more are
 * optional. onPreExecute and onPostExecute run on the main thread and forward to the listener when
 * one is set.
 */
package app.chat.mission;

import android.content.Context;
import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.chat.bean.MissionStatusBean;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionStatusTask extends AsyncTask<String, Integer, MissionStatusBean> {

    public interface MissionStatusCallback {
        void onPreExecute();
        void onStatusLoaded(MissionStatusBean bean);
    }

    public MissionStatusCallback listener;
    public Context context;

    @Override
    public MissionStatusBean doInBackground(String... strings) {

        // The result starts as a bean carrying a default error message, which is returned whenever
        // the response is empty or parses to null.
        MissionStatusBean result = new MissionStatusBean();
        result.setMessage("访问网络出错");

        String _puids = "";
        String name = "";
        // These defaults stay when fewer arguments are given; receivemsg is "20" unless a fourth
        // argument is passed.
        String receivemsg = "20";

        // each case falls through so that every optional argument given is picked up
        switch (strings.length) {
            // For example, three arguments set name to strings[2] and _puids to strings[1] and
            // keep receivemsg at "20"; more than four land on default, which falls into case 4.
            default:
            case 4:
                receivemsg = strings[3];
            case 3:
                name = strings[2];
            case 2:
                _puids = strings[1];
            case 1:
                break;
        }

        String url = ApiUrls.activeListUrl(strings[0], _puids, name, receivemsg);
        String json = NetworkUtils2.get(url);
        if (json != null && json.length() > 0) {
            Gson gson = GsonHelper.getGson();
            // The instanceof test holds for any non-null Gson, so parsing goes through the
            // instrumentation wrapper's fromJson.
            MissionStatusBean temp = !(gson instanceof Gson)
                    ? gson.fromJson(json, MissionStatusBean.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, MissionStatusBean.class);
            if (temp != null) {
                result = temp;
            }
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(MissionStatusBean missionStatusBean) {
        super.onPostExecute(missionStatusBean);

        if (listener != null) {
            listener.onStatusLoaded(missionStatusBean);
        }
    }

    public void setListener(MissionStatusCallback listener) {
        this.listener = listener;
    }
}
