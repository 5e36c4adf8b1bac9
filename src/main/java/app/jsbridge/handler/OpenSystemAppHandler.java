/*
 * Opens PadSystemAppActivity for the CLIENT_PAD_OPEN_SYSTEM_APP bridge call.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.ui.PadSystemAppActivity;
import com.fanzhou.ui.WebClient;

/**
 * 预装应用桌面
 */
@TargetNames(name = "CLIENT_PAD_OPEN_SYSTEM_APP")
public class OpenSystemAppHandler extends BaseHandler {

    public OpenSystemAppHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * The activity starts whatever the params hold, and they add no extras to the intent.
     */
    private void openSystemApp(String params) {
        Intent intent = new Intent(activity, PadSystemAppActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String params) {
        openSystemApp(params);
    }
}
