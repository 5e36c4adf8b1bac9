/*
 * Handles the response to a request to change a student's role in a TeacherClassManagerActivity.
 * The body is parsed as JSON. On result 1, the student's role is set to 3 locally and the adapter
 * is refreshed. On any other result, a non-blank msg is shown to the user.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class StudentRoleCallback2 implements Callback<String> {
    private final TeacherClassManagerActivity activity;
    private final ClassManageStudent student;

    StudentRoleCallback2(TeacherClassManagerActivity activity, ClassManageStudent student) {
        this.activity = activity;
        this.student = student;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // Any exception during parsing, for example from an empty body, is caught and printed,
            // and the list stays as it was.
            JSONObject json = NBSJSONObjectInstrumentation.init(response.body());
            int result = json.optInt("result");
            String msg = json.optString("msg");
            if (result == 1) {
                // The role is changed in memory so the list reflects the change without reloading.
                student.setRole(3);
                TeacherClassManagerActivity.getAdapter(activity).notifyDataSetChanged();
            } else if (!StringUtils3.isBlank(msg)) {
                ToastUtils2.showMessage(activity, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
