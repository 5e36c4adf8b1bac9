/*
 * Sends the screen-capture broadcast action on every page request, ignoring the parameter;
 * whichever receiver listens for that action does the stopping.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;

/****
 * 关闭投屏处理
 */
@TargetNames(name = "CLIENT_STOP_PROJECTOR")
public class StopProjectorHandler extends BaseHandler {
    public StopProjectorHandler(Activity context, WebClient callback) {
        super(context, callback);
    }

    @Override
    public void execute(String param) {
        Intent intent = new Intent("com.elnoren.mobile.broadcast.screen_capture");
        activity.sendBroadcast(intent);
    }
}
