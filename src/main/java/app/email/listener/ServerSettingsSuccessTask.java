/*
 * UI-thread end of a successful server login: it hides the loading indicator, then tells the
 * settings activity that its server settings were saved.
 */
package app.email.listener;

import com.elnoren.email.activity.ServerSettingActivity;

public class ServerSettingsSuccessTask implements Runnable {
    public final ServerLoginCallback callback;
    
    public ServerSettingsSuccessTask(ServerLoginCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.task.activity.dismissLoading();
        ServerSettingActivity.onServerSettingSaved(callback.task.activity);
    }
}
