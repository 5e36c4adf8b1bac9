/*
 * Closes the current activity at the page's request, and can ask the caller to keep going back. A
 * level above 1 is sent as the result, minus one, so the previous screen can continue the
 * unwinding.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;
import app.common.util.ImageLoader;
import app.common.util.StringUtil;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

/**
 * {"level": 2}
 * level>1时 回退到第level-1层
 * 若为空字符串，level为0
 */
@TargetNames(name = "CLIENT_EXIT_LEVEL")
public class ExitLevelClient extends BaseHandler {
    public ExitLevelClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    public void handleExitLevel(String params) {
        // A gone activity, or the main tab activity, is left alone and is never finished.
        if (ImageLoader.isActivityGone(activity) || (activity instanceof MainTabActivity)) {
            return;
        }
        try {
            int level = 0;
            if (!StringUtil.isEmpty(params)) {
                // Blank params, or a missing or non-numeric "level", leave level at 0.
                level = new JSONObject(params).optInt("level", 0);
            }
            // For example, level 3 sets RESULT_OK with level 2, while level 0 or 1 sets no result
            // at all.
            if (level > 1) {
                Intent data = new Intent();
                data.putExtra("level", level - 1);
                activity.setResult(Activity.RESULT_OK, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs in finally, so the activity closes even when the params fail to parse.
            activity.finish();
        }
    }

    @Override
    public void execute(String params) {
        handleExitLevel(params);
    }
}
