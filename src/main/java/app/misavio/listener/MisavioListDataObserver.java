/*
 * Drives the student select fragment from a list request. The loading view tracks the request
 * state, and a successful response either fills the fragment's list or shows the server message as
 * a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

/**
 * 列表数据请求的状态监听
 */

public class MisavioListDataObserver implements Observer<Resource2<Result<ListData>>> {
    public final StudentSelectFragment fragment;

    public MisavioListDataObserver(StudentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result<ListData>> resource) {
        if (resource.isLoading()) {
            StudentSelectFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            StudentSelectFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // A success without data hides the loading view and changes nothing else; status 1
            // sends getData to setListData, and any other value toasts getMessage.
            if (resource.data != null) {
                if (resource.data.getStatus() == 1) {
                    StudentSelectFragment.setListData(fragment, resource.data.getData());
                }  else {
                    ToastUtils2.showMessage(fragment.getContext(), resource.data.getMessage());
                }
            }

        } else if (resource.isError()) {
            StudentSelectFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }
}
