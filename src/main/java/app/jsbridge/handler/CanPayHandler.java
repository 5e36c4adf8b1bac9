/*
 * Answers the page's CLIENT_CAN_PAY request by sending "1" back when payment is enabled in the app
 * config.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.AppConfig;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_CAN_PAY")
public class CanPayHandler extends BaseHandler {

    public CanPayHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        name = "CLIENT_CAN_PAY";
    }

    @Override
    public void execute(String data) {
        // When payment is disabled, no reply of any kind is sent, not even a negative one.
        if (!AppConfig.isPayEnabled) {
            return;
        }
        if (webClient != null) {
            webClient.notifyJs(name, "1");
        }
    }
}
