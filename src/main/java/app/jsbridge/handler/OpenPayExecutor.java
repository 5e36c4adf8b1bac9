/*
 * Starts a payment screen for CLIENT_OPEN_PAY and reacts to its result. openPay stores the
 * category, return type, type and callback name in fields, then starts PayFragment for a result
 * with this class's request code. onActivityResult later reads those fields, so they always hold
 * the values of the most recent request.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.readsubject.TargetNames;
import app.pay.fragment.PayFragment;

import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_PAY")
public class OpenPayExecutor extends BaseHandler {

    public OpenPayExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String protocalData) {
        openPay(protocalData);
    }

    private void openPay(String protocalData) {
        if (TextUtils.isEmpty(protocalData)) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(protocalData);
            int money = jsonObject.optInt("money");
            String orderInfo = jsonObject.optString("orderInfo");
            String orderTitle = jsonObject.optString("orderTitle");
            // These are kept in fields rather than locals because onActivityResult needs them
            // after the payment screen returns.
            category = jsonObject.optInt("category");
            returnType = jsonObject.optInt("returntype");
            type = jsonObject.optString("type");
            callback = jsonObject.optString("callback");

            Intent intent = new Intent(activity, PayFragment.class);
            Bundle bundle = new Bundle();
            bundle.putInt("money", money);
            bundle.putString("orderInfo", orderInfo);
            bundle.putString("orderTitle", orderTitle);
            bundle.putInt("category", category);
            bundle.putString("type", type);
            intent.putExtras(bundle);
            startActivityWithRequest(intent, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int category;
    public int returnType;
    public String type;
    public String callback;
    /**
     * A fixed code derived from a string hash; the arithmetic shift by 17 leaves a value between
     * -16384 and 16383.
     */
    public static final int requestCode = "OpenPayJsProtocalExecutor".hashCode() >> 17;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this handler's own request code is acted on; other results
        // are ignored once the base class has seen them.
        if (requestCode == OpenPayExecutor.requestCode && resultCode == Activity.RESULT_OK) {
            // The page's callback name is invoked with no arguments; for example, a callback of
            // "onPaid" runs onPaid().
            if (!TextUtils.isEmpty(callback)) {
                webClient.loadJs(callback + "()");
            }
            // A returntype of 1 keeps the page open: category 100 reloads it with reload(), and
            // any other category notifies the page through the CLIENT_OPEN_PAY protocol. Any other
            // returntype closes the activity, setting RESULT_OK with paySuccess first unless the
            // category is 3.
            if (returnType == 1) {
                if (category == 100) {
                    webClient.loadJs("reload()");
                } else {
                    webClient.notifyProtocol("CLIENT_OPEN_PAY");
                }
            } else {
                if (category != 3) {
                    Intent intent = new Intent();
                    intent.putExtra("paySuccess", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.finish();
            }
        }
    }
}
