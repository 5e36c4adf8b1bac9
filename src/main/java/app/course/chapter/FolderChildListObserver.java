/*
 * LiveData observer for a folder child list request that drives the activity's loading view and
 * toasts the outcome: shown while loading, hidden on success or error, with a success message when
 * the response status is true and the server's own message otherwise.
 */
package app.course.chapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class FolderChildListObserver implements Observer<Resource2<CourseBaseResponse>> {

    public final FolderChildListActivity activity;

    public FolderChildListObserver(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        if (resource.isLoading()) {
            //展示进度条
            FolderChildListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            FolderChildListActivity.getLoadingView(activity).setVisibility(View.GONE);

            // A null body on success produces no toast at all, only the hidden loading view.
            if (resource.data != null && resource.data.isStatus()) {
                final CourseBaseResponse data = resource.data;
                if (data != null) {
                    //提示引用成功
                    ToastUtils2.showText(activity, "引用成功！\n可至引用课程的资料模块查看");
                }
            } else if (resource.data != null) {
                ToastUtils2.showText(activity, resource.data.getMsg());

            }
        } else if (resource.isError()) {
            // Errors only hide the loading view; no message is shown.
            FolderChildListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
