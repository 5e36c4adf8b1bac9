/*
 * Observes the result of a group delete request. A successful response with a true status shows a
 * fixed confirmation toast and reloads the class list; a false status shows the server's message
 * instead.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class GroupDeleteObserver implements Observer<Resource2<CourseBaseResponse>> {
    public final ClazzManageFragment fragment;

    public GroupDeleteObserver(ClazzManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CourseBaseResponse> resource) {
        // The loading and error states are received but left without any action.
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            if (resource.data != null) {
                CourseBaseResponse result = resource.data;
                // A successful request can still carry a false status; only a true status counts
                // as deleted and triggers the reload.
                if (result.isStatus()) {
                    ToastUtils2.showToast(fragment.getActivity(), "已删除，可到电脑端“已归档班级”中查看");
                    ClazzManageFragment.invokeReloadClazzList(fragment);
                } else {
                    ToastUtils2.showMessage(fragment.getContext(), result.getMsg());
                }
            }
        } else if (resource.isError()) {
        }
    }
}
