/*
 * Retrofit callback for a course forward request that reads a JSON body and reports the outcome on
 * the forward screen.
 */
package app.chat.forward;

import android.app.Activity;

import com.elnoren.mobile.forward.ForwardCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.ToastUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class CourseForwardCallback implements Callback<String> {

    public final ForwardCourseActivity activity;

    public CourseForwardCallback(ForwardCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // The body is parsed as JSON. A true "status" reports success, sets RESULT_OK and
            // finishes the screen. A false or missing status only shows a failure toast and keeps
            // the screen open.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            if (jsonObject.optBoolean("status")) {
                ToastUtils2.showMessage(activity, "转发成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils2.showMessage(activity, "转发失败");
            }
        } catch (Exception e) {
            // A body that cannot be parsed is only logged, and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        ToastUtils2.showMessage(activity, "转发失败");
    }
}
