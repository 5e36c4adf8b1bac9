/*
 * Opens CreateNewGroupActivity when the page calls this bridge name. execute passes straight
 * through to launchCreateGroup, the data is not read, and no result comes back to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import app.readsubject.TargetNames;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.fanzhou.ui.WebClient;

/**
 * 创建群组
 * 功能：
 * 打开创建群组页面
 * 目标页面：
 * CreateNewGroupActivity - 创建新群组页面
 */
@TargetNames(name = "CLIENT_CREATE_GROUP")
public class CreateGroupExecutor extends BaseHandler {

    public SensorManager sensorManager;
    public Sensor sensor;
    public Vibrator vibrator;
    public int state;

    public CreateGroupExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void handleCreateGroup(String data) {
        launchCreateGroup();
    }

    private void launchCreateGroup() {
        Intent intent = new Intent(getActivity(), CreateNewGroupActivity.class);
        // The key is the lowercase "folderid", unlike the course executor's "folderId"; Intent
        // extra keys are case-sensitive, so the two are not interchangeable.
        intent.putExtra("folderid", "0");
        activity.startActivity(intent);
    }

    @Override
    public void execute(String data) {
        handleCreateGroup(data);
    }
}
