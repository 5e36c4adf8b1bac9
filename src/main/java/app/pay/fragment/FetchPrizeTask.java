/*
 * Posts the fragment's signed order data to the pay-signature endpoint in the background, then
 * acts on the JSON reply on the main thread. pageType sets both the request's type field and the
 * follow-up. Type 1 calls startWxPay and flags a refresh. Type 2 turns the msg object into a
 * string map for submitPayParams. Type 3 queries red packets and shows success. A result other
 * than 1 shows failure with the server's errorMsg.
 */
package app.pay.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.StudyBuildConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

@NBSInstrumented
public class FetchPrizeTask extends AsyncTask<Void, Void, String> {
    public final PayFragment owner;
    public final int pageType;

    public FetchPrizeTask(PayFragment owner, int pageType) {
        this.owner = owner;
        this.pageType = pageType;
    }

    @Override
    public String doInBackground(Void... params) {
        String url = ApiUrls.paySignatureUrl();
        // A missing URL returns null, which onPostExecute treats like an empty reply: it only
        // hides the progress view.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String result = null;
        try {
            String signId = UUID.randomUUID().toString();
            // The order info must parse as JSON, or the catch below leaves result null. Missing
            // keys are sent as empty strings by optString.
            JSONObject paramsJson = NBSJSONObjectInstrumentation.init(PayFragment.getOrderInfo(owner));
            // versionType is empty for beta builds and "1" otherwise.
            String isTest = StudyBuildConfig.IS_BETA ? "" : "1";
            // Names and values are paired by position, so both arrays must keep the same order and
            // length.
            result = NetworkUtils2.post(url, ApiUrls.toNameValuePairs(
                    new String[]{"versionType", "type", "params", "chparams",
                            "params_sign", "chparams_sign", "uuid", "prize_sign",
                            "toUid"},
                    new String[]{isTest, pageType + "",
                            paramsJson.optString("params"), paramsJson.optString("chparams"),
                            paramsJson.optString("params_sign"), paramsJson.optString("chparams_sign"),
                            signId, PayFragment.getPrizeSign(owner) + "",
                            PayFragment.getToUid(owner)}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        if (ImageLoader.isDestroyed(owner.getActivity())) {
            return;
        }
        // The progress view is hidden 1.5 seconds later on every path past the destroyed check,
        // including empty and failed replies.
        PayFragment.getHandler(owner).postDelayed(new HideProgressRunnable(this), 1500);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result);
            int status = json.optInt("result");
            // A missing result field reads as 0, which counts as failure.
            if (status != 1) {
                String errorMsg = json.optString("errorMsg");
                PayFragment.showPayResult(owner, false, errorMsg);
                return;
            }
            JSONObject payJson = json.optJSONObject("msg");
            // A successful reply without a msg object does nothing more.
            if (payJson == null) {
                return;
            }
            if (pageType == 1) {
                owner.startWxPay(payJson);
                PayFragment.setNeedsRefresh(owner, true);
            } else if (pageType == 2) {
                // The subclass token carries HashMap<String, String>, so Gson keeps the generic
                // type at runtime.
                Type type = new HashMapTypeToken(this).getType();
                Gson gson = GsonHelper.getGson();
                String jsonStr = null;
                if (payJson instanceof JSONObject) {
                    jsonStr = NBSJSONObjectInstrumentation.toString(payJson);
                } else {
                    jsonStr = payJson.toString();
                }
                Map<String, String> params = (Map<String, String>) (gson instanceof Gson
                        ? NBSGsonInstrumentation.fromJson(gson, jsonStr, type)
                        : gson.fromJson(jsonStr, type));
                owner.submitPayParams(params);
                PayFragment.setNeedsRefresh(owner, false);
            } else if (pageType == 3) {
                PayFragment.runRedPacketQuery(owner);
                PayFragment.showPayResult(owner, true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayFragment.showPayResult(owner, false, null);
        }
    }
}
