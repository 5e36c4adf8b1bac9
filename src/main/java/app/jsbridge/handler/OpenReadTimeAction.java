/*
 * Opens the reading-time rank page in WebAppViewerActivity, but only when the page asks about the
 * signed-in user. The puid in the JSON parameter is compared with the current account's puid, and
 * other users' requests are ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_READTIME")
public class OpenReadTimeAction extends BaseHandler {

    public OpenReadTimeAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * The viewer gets the rank-list URL and useClientTool=1 as extras and is started from the
     * given activity.
     */
    private void openViewer(Activity act) {
        Intent intent = new Intent(act, WebAppViewerActivity.class);

        String url = ApiUrls.rankListUrl();

        intent.putExtra("url", url);
        intent.putExtra("useClientTool", 1);
        act.startActivity(intent);
    }

    @Override
    public void execute(String pam) {
        if (StringUtils3.isEmpty(pam)) {
            return;
        }

        int puid = 0;
        String realname = null;
        int sex = 0;

        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(pam);
            // optInt returns 0 when puid is missing or not numeric, so such a request is compared
            // as "0".
            puid = obj.optInt("puid");
            realname = obj.optString("realname");
            sex = obj.optInt("sex");

            String selfPuid = AccountManager.getInstance().getCurrentAccount().getPuid();
            // The int is compared as decimal text, for example puid 12345 matches only the account
            // puid "12345".
            if (StringUtils3.equals(selfPuid, "" + puid)) {
                openViewer(activity);
            }

        } catch (Exception e) {
            // Any failure, such as malformed pam, is printed and the call ends without opening
            // anything.
            e.printStackTrace();
        }
    }
}
