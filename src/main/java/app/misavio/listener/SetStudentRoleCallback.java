/*
 * Handles the server reply to a request that sets a student's role to 4. A true status field sets
 * role 4 and redraws the fragment's list. Any other reply shows a fixed no-permission toast.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.ToastUtils2;

import org.json.JSONObject;

/**
 * 设置学生角色结果回调
 * 功能：status=true→student.setRole(4)→adapter.notifyDataSetChanged()，status=false→Toast"无权限操作"
 */
@NBSInstrumented
public class SetStudentRoleCallback implements retrofit2.Callback<String> {
    public final StudentListFragment holder;
    public final ClassManageStudent student;

    @Override
    public void onResponse(retrofit2.Call<String> call2, retrofit2.Response<String> response) {
        try {
            JSONObject resultObj = NBSJSONObjectInstrumentation.init(response.body());
            // The default false means a missing or non-boolean status counts as refused.
            boolean status = resultObj.optBoolean("status", false);
            String msg = resultObj.optString("msg");
            if (status) {
                student.setRole(4);
                StudentListFragment.getAdapter(holder).notifyDataSetChanged();
            } else {
                // Every refusal shows the same fixed text, whatever reason the server gives.
                ToastUtils2.showToast(holder.getContext(), "无权限操作");
            }
        } catch (Exception e) {
            // A reply that fails to parse is only printed; no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * A network failure is silent, and the role stays unchanged.
     */
    @Override
    public void onFailure(retrofit2.Call<String> call2, Throwable throwable) {
    }

    /**
     * 创建设置学生角色回调
     *
     * @param holder  StudentListFragment 实例
     * @param student 被操作的学生实体
     */
    public SetStudentRoleCallback(StudentListFragment holder, ClassManageStudent student) {
        this.holder = holder;
        this.student = student;
    }
}
