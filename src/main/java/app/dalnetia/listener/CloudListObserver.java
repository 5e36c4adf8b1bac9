/*
 * Updates a CloudFragment from the states of a folder listing request. The loading view appears
 * only while the first page loads. On success, a body with a false result shows its message as a
 * toast, and a body with a true result goes to callHandleFolderResponse. A null body is ignored,
 * and an error only hides the loading view.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class CloudListObserver implements Observer<Resource2<CloudListResponse>> {
    public final CloudFragment fragment;

    public CloudListObserver(CloudFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
        if(resource.isLoading()){
            // Page number 1 is a fresh load. Any other page, for example 2 when more items load,
            // forces the loading view to GONE.
            if(CloudFragment.getPageNo(fragment)==1){
                View loadingView = CloudFragment.getLoadingView(fragment);
                loadingView.setVisibility(View.VISIBLE);
            }else{
                CloudFragment.getLoadingView(fragment).setVisibility(View.GONE);
            }
        }else if(resource.isSuccess()){
            View loadingView = CloudFragment.getLoadingView(fragment);
            loadingView.setVisibility(View.GONE);
            if(resource.data!=null){
                CloudListResponse response = resource.data;
                if(!response.getResult()){
                    ToastUtils2.show(fragment.getContext(), resource.data.getMsg());
                }else{
                    CloudFragment.callHandleFolderResponse(fragment, response);
                }
            }
        }else if(resource.isError()){
            View loadingView = CloudFragment.getLoadingView(fragment);
            loadingView.setVisibility(View.GONE);
        }
    }
}
