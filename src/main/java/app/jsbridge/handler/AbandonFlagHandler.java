/*
 * Bridge handler for CLIENT_ABANDON_FLAG. execute passes the page's JSON to handleAbandonFlag,
 * which finishes the hosting activity and reports RESULT_OK only when the page sends abandonFlag
 * 1.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

@TargetNames(name = "CLIENT_ABANDON_FLAG")
@NBSInstrumented
public class AbandonFlagHandler extends BaseHandler {

    public AbandonFlagHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * Finishes the activity; an abandonFlag of 1 sets RESULT_OK first.
     */
    public void handleAbandonFlag(String data) {
        // If ImageLoader.isDestroyed reports the activity, or the activity is MainTabActivity, the
        // method returns without finishing anything or setting a result.
        if (ImageLoader.isDestroyed(activity) || activity instanceof MainTabActivity) {
            return;
        }
        int abandonFlag = 0;
        try {
            // Empty data and a missing abandonFlag key both leave the value at 0.
            abandonFlag = StringUtils3.isEmpty(data) ? 0 : NBSJSONObjectInstrumentation.init(data).optInt("abandonFlag", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the activity even when parsing throws, and abandonFlag then
            // stays 0. For example, malformed data finishes without a result, while
            // {"abandonFlag":1} sets RESULT_OK before finishing.
            if (abandonFlag == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }


    @Override
    public void execute(String data) {
        handleAbandonFlag(data);
    }
}
