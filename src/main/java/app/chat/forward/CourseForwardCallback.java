package app.chat.forward;

import android.app.Activity;

import com.elnoren.mobile.forward.ForwardCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.ToastUtils2;
import k.b_2;
import k.d_2;
import k.u_2;

@NBSInstrumented
public class CourseForwardCallback implements d_2<String> {

    public final ForwardCourseActivity activity;

    public CourseForwardCallback(ForwardCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, u_2<String> response) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.a());
            if (jsonObject.optBoolean("status")) {
                ToastUtils2.showMessage(activity, "转发成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils2.showMessage(activity, "转发失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable e) {
        // Do nothing
    }
}
