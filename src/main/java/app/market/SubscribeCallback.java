/*
 * Receives the chooser's selection for an app being added. onChosen marks the clicked AppInfo as
 * added and switches the arrow to the unadd icon at once. It then runs AddAppTask with the row's
 * subscription manager, and SubscribeTaskCallback reports completion with the chosen target id.
 */
package app.market;

import android.view.View;
import android.widget.ImageView;

import app.resource.folder.FolderMoveTask;
import app.mobile.client.search.AddAppTask;
import app.mobile.client.search.data.AppInfoManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

public class SubscribeCallback implements FolderMoveTask.FolderMoveCallback {
    public final AppMarketAdapter.ItemClickListener clickListener;
    public final View view;
    public final AppInfoManager subscriptionManager;

    public SubscribeCallback(
            AppMarketAdapter.ItemClickListener clickListener,
            View view,
            AppInfoManager subscriptionManager) {
        this.clickListener = clickListener;
        this.view = view;
        this.subscriptionManager = subscriptionManager;
    }

    @Override
    public void onChosen(long targetId, Resource targetResource) {
        clickListener.getAppInfo().setAdded(true);
        ((ImageView) view).setImageResource(R.drawable.channel_btn_unadd);
        // The manager comes from the adapter's per-click lookup and is passed on as is.
        AddAppTask task = new AddAppTask(view.getContext(), subscriptionManager);
        // targetId becomes SubscribeTaskCallback's timestamp field and later the appId argument of
        // onAppAdded.
        task.setCallback(new SubscribeTaskCallback(this, targetId));
        task.executeTask(new AppInfo[]{clickListener.getAppInfo()});
    }
}
