/*
 * Handles the server reply to a request that makes a student an assistant. If the reply's result
 * field is 1, the student's role is set to 3 and the fragment's list is redrawn. For any other
 * result, the reply's msg is shown as a toast when it is not empty.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import org.json.JSONObject;

/**
 * 设置助教角色结果回调
 * 功能：result=1→student.setRole(3)→adapter.notifyDataSetChanged()，否则msg非空时Toast提示
 */
@NBSInstrumented
public class SetAssistantRoleCallback implements retrofit2.Callback<String> {
    public final StudentListFragment holder;
    public final ClassManageStudent student;

    @Override
    public void onResponse(retrofit2.Call<String> call2, retrofit2.Response<String> response) {
        try {
            // Any error while parsing or reading the reply is caught below and only printed,
            // leaving the role and the list unchanged.
            JSONObject resultObj = NBSJSONObjectInstrumentation.init(response.body());
            // optInt yields 0 for a missing or non-numeric field, so such replies take the failure
            // branch.
            int result = resultObj.optInt("result");
            String msg = resultObj.optString("msg");
            if (result == 1) {
                student.setRole(3);
                StudentListFragment.getAdapter(holder).notifyDataSetChanged();
            } else if (!StringUtils3.isEmpty(msg)) {
                ToastUtils2.showToast(holder.getContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure is silent: no toast is shown and the role stays unchanged.
     */
    @Override
    public void onFailure(retrofit2.Call<String> call2, Throwable throwable) {
    }

    /**
     * 创建设置助教角色结果回调
     *
     * @param holder  持有此回调的 StudentListFragment 实例
     * @param student 被设置为助教角色的学生对象
     */
    public SetAssistantRoleCallback(StudentListFragment holder, ClassManageStudent student) {
        this.holder = holder;
        this.student = student;
    }
}
