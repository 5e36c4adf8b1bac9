/*
 * Completes an add-subscription: after AddAppTask finishes, it shows a success toast through the
 * adapter's context and passes the app and the chosen target id to the adapter's listener.
 */
package app.market;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class SubscribeTaskCallback extends BaseAsyncTask {
    public final SubscribeCallback parent;
    /**
     * Holds the target id chosen in SubscribeCallback.onChosen, not a clock value.
     */
    public final long timestamp;

    public SubscribeTaskCallback(SubscribeCallback parent, long timestamp) {
        this.parent = parent;
        this.timestamp = timestamp;
    }

    @Override
    public void onPostExecute(Object o) {
        // Reaches the context and listener through AppMarketAdapter's static accessors because
        // this class lives outside the adapter; each is null-checked before use.
        if (AppMarketAdapter.contextOf(parent.clickListener.getAdapter()) != null) {
            ToastUtils2.showToast(AppMarketAdapter.contextOf(parent.clickListener.getAdapter()), R.string.add_subscription_success);
        }
        if (AppMarketAdapter.listenerOf(parent.clickListener.getAdapter()) != null) {
            AppMarketAdapter.listenerOf(parent.clickListener.getAdapter()).onAppAdded(
                    parent.clickListener.getAppInfo().getCataId(), parent.clickListener.getAppInfo(), timestamp);
        }
    }
}
