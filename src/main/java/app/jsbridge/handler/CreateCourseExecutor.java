/*
 * Opens the course-creation screen when the page calls this bridge name. execute forwards to
 * handleCreateCourse, which launches CreateCourseActivity without reading the page's data. The
 * activity is started with a plain startActivity, so nothing is returned to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import app.readsubject.TargetNames;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.ui.WebClient;

/**
 * 创建课程：打开创建课程页面
 */
@TargetNames(name = "CLIENT_CREATE_COURSE")
public class CreateCourseExecutor extends BaseHandler {


    public SensorManager sensorManager;
    public Sensor sensor;
    public Vibrator vibrator;
    public int state;

    public CreateCourseExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void handleCreateCourse(String data) {
        launchCreateCourse();
    }

    private void launchCreateCourse() {
        Intent intent = new Intent(getActivity(), CreateCourseActivity.class);
        // Fixed extras, sent on every call: mode 30721 and a folderId of "0".
        intent.putExtra("mode", 30721);
        intent.putExtra("folderId", "0");
        activity.startActivity(intent);
    }

    @Override
    public void execute(String data) {
        handleCreateCourse(data);
    }
}
