/*
 * Drives the details screen from a Resource2 of DalneTiaFile1. The progress view shows while
 * loading and hides once the request ends. On success the whole resource, not just its data, goes
 * to CloudDetailsActivity.showResult. On error the message of resource.error is shown as a toast.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

public class CloudDetailsObserver implements Observer<Resource2<DalneTiaFile1>> {
    public final CloudDetailsActivity activity;

    public CloudDetailsObserver(CloudDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        if(resource.isLoading()){
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        }else if(resource.isSuccess()){
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.GONE);
            CloudDetailsActivity.showResult(activity, resource);
        }else if(resource.isError()){
            CloudDetailsActivity.getProgressView(activity).setVisibility(View.GONE);
            ToastUtils2.show(activity, resource.error.getMessage());
        }
    }
}
