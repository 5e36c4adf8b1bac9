/*
 * Reacts to each state of a batch edit request held in a Resource2. The activity's progress view
 * is hidden in the loading, success and error states alike. Only a success whose CloudBaseResponse
 * is present and reports a true result calls onEditSuccess on the activity.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

import app.net.resource.Resource2;

public class BatchEditObserver2 implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudBatchEditActivity activity;

    public BatchEditObserver2(CloudBatchEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
        if(resource.isLoading()){
            CloudBatchEditActivity.getProgressView(activity).setVisibility(View.GONE);
        }else if(resource.isSuccess()){
            CloudBatchEditActivity.getProgressView(activity).setVisibility(View.GONE);
            // A null body or a false result ends here without any message to the user.
            if(resource.data!=null && resource.data.getResult()){
                CloudBatchEditActivity.onEditSuccess(activity);
            }
        }else if(resource.isError()){
            CloudBatchEditActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
