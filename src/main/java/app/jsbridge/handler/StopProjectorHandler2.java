/*
 * Handles COURSE_STOP_PROJECTOR. It passes the raw params to the screen connection when a device
 * is connected, and otherwise shows a short toast.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.ToastUtils2;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import projector.control.ScreenConnection;

/**
 * 结束课堂投屏
 */
@TargetNames(name = "COURSE_STOP_PROJECTOR")
public class StopProjectorHandler2 extends BaseHandler {
    public StopProjectorHandler2(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        ScreenConnection screenConnection = ScreenConnection.getInstance();
        // Both the singleton and its device must exist. Without a device, only the toast appears.
        if (screenConnection != null && screenConnection.getDevice() != null) {
            screenConnection.connectWithContent(params);
        } else {
            ToastUtils2.showShortToast(activity, "亲，请先投屏之后再点击关闭投屏按钮，谢谢！！");
        }
    }
}
