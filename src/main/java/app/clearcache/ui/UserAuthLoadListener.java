/*
 * Parses the user-permission response in the background for the loader created by
 * UserAuthLoaderCallbacks, writing the status, the data or the message into the Result.
 */
package app.clearcache.ui;

import android.content.Context;

import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 当前用户权限加载监听器
 */
@NBSInstrumented
public class UserAuthLoadListener implements DataLoader.OnCompleteListener {

    public final CurrentUserAuthManager.UserAuthLoaderCallbacks loaderCallbacks;

    public UserAuthLoadListener(CurrentUserAuthManager.UserAuthLoaderCallbacks callbacks) {
        this.loaderCallbacks = callbacks;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
            // optInt gives 0 when result is absent, so a missing field counts as failure.
            int status = jsonObject.optInt("result");
            result.setStatus(status);
            // Example: a response with result 1 and msg.operationAuth.role 3 sets status 1 and
            // data to an auth holding role 3.
            if (status == 1) {
                JSONObject msgObject = jsonObject.optJSONObject("msg");
                JSONObject userAuthObject = msgObject.optJSONObject("operationAuth");
                CurrentUserAuth auth = new CurrentUserAuth();

                int role = userAuthObject.optInt("role");
                auth.setRole(role);
                result.setData(auth);
            } else {
                result.setMessage(jsonObject.optString("errorMsg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
