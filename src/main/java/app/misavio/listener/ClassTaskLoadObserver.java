/*
 * Drives the fragment's loading view from each state of the class task load. A loading state shows
 * or hides the view, and success hands usable data to the fragment. Both success and error leave
 * the view hidden.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskData;

import app.net.resource.Resource2;
import app.common.util.ToastUtils2;

/**
 * PPT上课任务数据加载结果监听
 *
 */
public class ClassTaskLoadObserver implements Observer<Resource2<ClassTaskData>> {
    public final ClassPptListFragment owner;
    /**
     * When true, a loading state hides the loading view instead of showing it.
     */
    public final boolean hideOnStart;

    /**
     * Constructor
     *
     * @param hideOnStart true, 载入时不显示加载对话框
     */
    public ClassTaskLoadObserver(ClassPptListFragment owner, boolean hideOnStart) {
        this.owner = owner;
        this.hideOnStart = hideOnStart;
    }

    @Override
    public void onChanged(@Nullable Resource2<ClassTaskData> result) {
        if (result.isLoading()) {
            if (hideOnStart) {
                owner.getLoadingView().setVisibility(View.GONE);
            } else {
                owner.getLoadingView().setVisibility(View.VISIBLE);
            }
        } else if (result.isSuccess()) {
            // Only a body whose result code is 1 is handed to the fragment. Any other code shows
            // the body's error message as a toast, and a null body shows nothing.
            if (result.data != null && result.data.getResult() == 1) {
                owner.handleTaskData(result);
            } else {
                if (result.data != null) {
                    ToastUtils2.show(owner.getContext(), result.data.getErrorMsg());
                }
            }
            owner.getLoadingView().setVisibility(View.GONE);
        } else if (result.isError()) {
            // On error the view is hidden and no message is shown.
            owner.getLoadingView().setVisibility(View.GONE);
        }
    }
}
