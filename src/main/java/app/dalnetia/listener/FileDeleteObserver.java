/*
 * Reacts to each state of a file-delete request on the category list. The progress view shows
 * while loading and hides once the request ends either way. Only a success whose body reports
 * result true broadcasts a DalneTiaSelection event and removes the file from the screen.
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

public class FileDeleteObserver implements Observer<Resource2<CloudBaseResponse>> {
    public final CloudCategoryListActivity activity;
    public final DalneTiaFile1 file;

    public FileDeleteObserver(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudBaseResponse> response) {
        if (response.isLoading()) {
            CloudCategoryListActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (response.isSuccess()) {
            CloudCategoryListActivity.getProgressView(activity).setVisibility(View.GONE);
            // A success state alone is not enough: a null body or a false result leaves the list
            // unchanged and shows no message.
            if (response.data != null && response.data.getResult()) {
                // The event is posted on the default EventBus before onFileDeleted updates the
                // activity.
                EventBus.getDefault().post(new DalneTiaSelection());
                CloudCategoryListActivity.onFileDeleted(activity, file);
            }
        } else if (response.isError()) {
            CloudCategoryListActivity.getProgressView(activity).setVisibility(View.GONE);
        }
    }
}
