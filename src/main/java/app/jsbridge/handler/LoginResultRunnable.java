/*
 * Runs after a login attempt: it refreshes the owner's web page and then either tells the page the
 * login finished or returns the user to MainTabActivity.
 */
package app.jsbridge.handler;

import android.content.Intent;

import core.util.ThrowingRunnable;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class LoginResultRunnable implements ThrowingRunnable {
    /**
     * The owner handler is reached through runner.owner, which supplies the web client, the
     * activity and triggerJs.
     */
    public final LoginTaskRunner runner;

    public LoginResultRunnable(LoginTaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() throws Throwable {
        WebClient webClient = runner.owner.webClient;
        if (webClient != null) {
            webClient.refresh();
            // When ThirdLoginHandler reports a retain status of 1 for this owner, the user stays
            // on the page, which gets {"status":1} through the CLIENT_THIRD_LOGIN callback.
            if (ThirdLoginHandler.getRetainStatus(runner.owner) == 1) {
                JSONObject object = new JSONObject();
                object.put("status", 1);
                runner.owner.triggerJs("CLIENT_THIRD_LOGIN", NBSJSONObjectInstrumentation.toString(object));
            } else {
                // Stops if the activity is gone or finishing, so no activity is started from a
                // dead context.
                if (runner.owner.getActivity() == null || runner.owner.getActivity().isFinishing()) {
                    return;
                }

                Intent intent = new Intent(runner.owner.getActivity(), MainTabActivity.class);
                // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
                // MainTabActivity and reuses that instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                runner.owner.getActivity().startActivity(intent);
            }
        }
    }
}
