/*
 * Applies a certify status sent by the page. The status is written to the current account through
 * an AccountCertifyFilter. A RefreshDataEvent carrying the status and the raw JSON is then posted
 * on the default EventBus.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtil;
import app.readsubject.TargetNames;

import com.elnoren.mobile.login.RefreshDataEvent;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

@TargetNames(name = "CLIENT_REFRESH_CERTIFY_STATUS")
@NBSInstrumented
public class RefreshCertifyHandler
        extends BaseHandler {
    public RefreshCertifyHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        boolean empty = StringUtil.isEmpty(json);
        // Empty input skips the account update but still posts the event, with status 2.
        int certifyStatus = 2;
        if (!empty) {
            try {
                // A missing certifyStatus key yields 0. On malformed JSON the account is not
                // updated, but the event still posts with status 2.
                certifyStatus = NBSJSONObjectInstrumentation.init(json).optInt("certifyStatus");
                AccountManager.getInstance().requestAccountUpdate(new AccountCertifyFilter(this, certifyStatus));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RefreshDataEvent event = new RefreshDataEvent(certifyStatus, json);
        EventBus.getDefault().post(event);
    }
}
