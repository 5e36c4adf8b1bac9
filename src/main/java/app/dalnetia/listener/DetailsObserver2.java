/*
 * Drives the details screen from the state of a file-details request. While loading, the loading
 * view is shown; on success it is hidden and the resource is passed to showDetails; on error it is
 * hidden and the error's message is shown as a toast.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;

public class DetailsObserver2 implements Observer<Resource2<DalneTiaFile1>> {

  public final CloudDetailsActivity activity;

  public DetailsObserver2(CloudDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
    if(resource.isLoading()) {
      CloudDetailsActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    } else if(resource.isSuccess()) {
      CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
      CloudDetailsActivity.showDetails(activity, resource);
    } else if(resource.isError()) {
      CloudDetailsActivity.getLoadingView(activity).setVisibility(View.GONE);
      // The toast takes its text from resource.error, so an error state is expected to carry a
      // throwable.
      ToastUtils2.showText(activity, resource.error.getMessage());
    }
  }
}
