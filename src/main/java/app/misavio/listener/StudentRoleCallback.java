/*
 * Handles the Retrofit reply to a request that sets a student's role. The body is a JSON string,
 * and its status flag decides whether the student is updated locally or a no-permission toast is
 * shown.
 */
package app.misavio.listener;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置学生的身份回调
 */
@NBSInstrumented
public class StudentRoleCallback implements Callback<String> {
    public final ClassManageStudent student;
    public final TeacherClassManagerActivity activity;

    public StudentRoleCallback(TeacherClassManagerActivity activity, ClassManageStudent student) {
        this.activity = activity;
        this.student = student;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(response.body());
            // A missing status counts as false, so the toast is shown.
            boolean status = json.optBoolean("status", false);
            String msg = json.optString("msg");
            if (status) {
                // On success the role is changed to 4 on the local object and the whole list is
                // redrawn, without refetching from the server.
                student.setRole(4);
                TeacherClassManagerActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                ToastUtils2.showToast(activity, "无权限操作");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
