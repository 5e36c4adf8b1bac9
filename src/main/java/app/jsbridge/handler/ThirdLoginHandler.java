/*
 * Starts a third-party login requested by the page. execute registers loginListener with
 * AccountManager for the viewer fragment, stores retainStatus and then opens the page's loginUrl.
 * getRetainStatus exposes the stored status through a static accessor.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.readsubject.TargetNames;

import app.account.LoginEvents;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆
 */
@TargetNames(name = "CLIENT_THIRD_LOGIN")
public class ThirdLoginHandler extends BaseHandler {

    /**
     * One listener instance per handler, so repeated execute calls register the same object.
     */
    public LoginEvents loginListener = new LoginTaskRunner(this);
    /**
     * Becomes 0 when the page omits retainStatus.
     */
    public int retainStatus;

    public ThirdLoginHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public static int getRetainStatus(ThirdLoginHandler handler) {
        return handler.retainStatus;
    }

    @Override
    public void execute(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            // The listener is registered before the login URL opens, so it is in place for events
            // the login produces.
            AccountManager.getInstance().addListener(getViewerFragment(), loginListener);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            String name = jsonObject.optString("name");
            String loginUrl = jsonObject.optString("loginUrl");
            retainStatus = jsonObject.optInt("retainStatus");
            AccountManager.getInstance().openLoginUrl(loginUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
