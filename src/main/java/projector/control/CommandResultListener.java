/*
 * Handles the PC's reply for a ScreenConnection command. Result 257 finishes the activity, any
 * other result shows a failure toast, and a null Cmd shows a toast saying the PC has closed.
 * onDisconnected does nothing.
 */
package projector.control;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

/**
 * 处理PC端返回的指令结果
 */
public class CommandResultListener implements ScreenConnection.ScreenCommandListener {

    private final ProjectorSettingActivity activity;

    public CommandResultListener (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected () {
    }

    @Override
    public void onCommandResult (Cmd cmdSend) {
        if (cmdSend != null) {
            if (cmdSend.getResult() == 257) {
                activity.finish();
            } else {
                ToastUtils2.show(activity, "pc端执行失败!!");
            }
        } else {
            ToastUtils2.show(activity, "pc端已关闭!!");
        }
        // This runs after every branch, even after finish(), so the shared connection is closed
        // and its stored text is cleared each time.
        ProjectorSettingActivity.getScreenConnection(activity).disconnect();
        ProjectorSettingActivity.getScreenConnection(activity).setContentText((String) null);
    }
}
