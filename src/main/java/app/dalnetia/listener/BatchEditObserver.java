/*
 * Reacts to each state of a batch-edit request and hides the activity's loading view in every
 * state. On success with a positive result it either continues with the remaining items through
 * handleRemaining or ends the batch with finishBatch, depending on whether the list it was built
 * with is still non-empty.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

import java.util.List;

public class BatchEditObserver implements Observer<Resource2<CloudBaseResponse>> {

  public final CloudBatchEditActivity activity;
  public final List list;


  public BatchEditObserver(CloudBatchEditActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
    if(resource.isLoading()) {
      CloudBatchEditActivity.getLoadingView(activity).setVisibility(View.GONE);
    } else if(resource.isSuccess()) {
      CloudBatchEditActivity.getLoadingView(activity).setVisibility(View.GONE);
      if(resource.data != null && resource.data.getResult()) {
        // The list instance given at construction is checked when each response arrives, so its
        // contents at that moment decide whether another step follows.
        if(!list.isEmpty()) {
          CloudBatchEditActivity.handleRemaining(activity, list);
        } else {
          CloudBatchEditActivity.finishBatch(activity);
        }
      }
    } else if(resource.isError()) {
      CloudBatchEditActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
  }
}
