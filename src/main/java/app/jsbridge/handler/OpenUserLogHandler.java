/*
 * Bridge handler for CLIENT_OPEN_ABOUTUSER_USAGELOG that opens a user's activity feed. The title
 * is chosen from the puid and sex in the page's JSON.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.attention.feed.SelfActionFragment;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

/**
 * 打开用户的最新动态，标题按“我/她/他/TA”区分
 */

@TargetNames(name = "CLIENT_OPEN_ABOUTUSER_USAGELOG")
@NBSInstrumented
public class OpenUserLogHandler extends BaseHandler {

    public OpenUserLogHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int puid = jsonObject.optInt("puid");
            int sex = jsonObject.optInt("sex");
            // The puid is compared as a string, so puid 123 matches an account puid of "123" and
            // gives the "my" title. Otherwise sex 0 gives "her", 1 gives "his", and any other
            // value gives "TA". A missing sex reads as 0.
            String title = StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + puid) ?
                    activity.getString(R.string.something_xuexitong_myAction)
                    :(sex==0 ?
                    activity.getString(R.string.something_xuexitong_herAction)
                    :(sex==1 ? activity.getString(R.string.something_xuexitong_hisAction)
                    : activity.getString(R.string.something_xuexitong_taAction)));
            // The feed receives the puid as a string; a missing puid arrives as "0".
            SelfActionFragment.start(activity,title,null,"" + puid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
