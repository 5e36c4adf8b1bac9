/*
 * Watches a network request made for one file on the category list screen and hides the activity's
 * loading view once any status arrives. When the server reports a successful result, it posts a
 * selection event on the default EventBus and then has the activity handle the saved file given at
 * construction.
 */
package app.dalnetia.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.dalnetia.DalneTiaSelection;
import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

import org.greenrobot.eventbus.EventBus;

public class CategoryFileObserver implements Observer<Resource2<CloudBaseResponse>> {

    public final CloudCategoryListActivity activity;
    /**
     * The file this request concerns, handed unchanged to the activity on success.
     */
    public final DalneTiaFile1 file;

    public CategoryFileObserver(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> response) {
        if (response.isLoading()) {
            CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (response.isSuccess()) {
            CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);
            // A success with a null body or a false result only hides the loading view; no event
            // is posted.
            if (response.data != null && response.data.getResult()) {
                EventBus.getDefault().post(new DalneTiaSelection());
                CloudCategoryListActivity.handleFileSaved(activity, file);
            }
        } else if (response.isError()) {
            CloudCategoryListActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
