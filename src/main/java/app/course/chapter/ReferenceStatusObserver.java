/*
 * Observer for the result of quoting a course on the preparation screen. It shows the loading view
 * while the request runs. On success it parses the returned string as JSON and shows a success or
 * failure toast. After success or error it hides the loading view.
 */
package app.course.chapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class ReferenceStatusObserver implements Observer<Resource2<String>> {
  public final CoursePreparationListActivity activity;

  public ReferenceStatusObserver(CoursePreparationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(@Nullable Resource2<String> resource) {
    if (resource.isLoading()) {
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    } else if (resource.isSuccess()) {
      try {
        JSONObject json = NBSJSONObjectInstrumentation.init(resource.data);
        // A missing or non-numeric "status" reads as 0, so only an explicit 1 counts as success.
        // For example, {"status":1} shows the success toast and {} shows "导入失败".
        int status = json.optInt("status", 0);
        if (status == 1) {
          ToastUtils2.showToast(activity, "引用成功！\n可至引用课程的章节模块查看");
        } else {
          ToastUtils2.showToast(activity, "导入失败");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.GONE);
    } else if (resource.isError()) {
      CoursePreparationListActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
  }
}
