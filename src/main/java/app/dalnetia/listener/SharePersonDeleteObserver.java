/*
 * Follows a delete request for one share person. While loading, the loading view shows only in
 * mode 1. On success, a non-null reply and the person given at construction go to the activity's
 * delete handler, and errors just hide the view.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.SharePerson;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonDeleteObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudSharePersonListActivity activity;
    /**
     * The person the request was made for, passed unchanged to the delete handler.
     */
    public final SharePerson person;

    public SharePersonDeleteObserver(CloudSharePersonListActivity activity, SharePerson person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> stringResource) {
        if (stringResource.isLoading()) {
            // In any other mode, the loading view stays hidden even while the request runs.
            if (CloudSharePersonListActivity.getMode(activity) == 1) {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            } else {
                CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            }
        } else if (stringResource.isSuccess()) {
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A success with an empty body hides the loading view but skips the handler.
            if (stringResource.data != null) {
                CloudSharePersonListActivity.handleDeleteResult(activity, stringResource.data, person);
            }
        } else if (stringResource.isError()) {
            CloudSharePersonListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
