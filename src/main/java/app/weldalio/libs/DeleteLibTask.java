/*
 * Handles the result of a delete request for one list row. Before the request, it marks that row
 * as selected so the row shows a progress spinner. Afterwards it clears the mark, shows the server
 * message and, on success, removes the row and updates the empty view and the ranking progress.
 */
package app.weldalio.libs;

import android.view.View;

import com.elnoren.mobile.weldalio.BestLibsInfo;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class DeleteLibTask extends BaseAsyncTask {
    public final DeleteConfirmListener owner;
    public final BestLibsInfo libInfo;

    public DeleteLibTask(DeleteConfirmListener listener, BestLibsInfo libsInfo) {
        this.owner = listener;
        this.libInfo = libsInfo;
    }

    @Override
    public void onPostExecute(Object result) {
        String retMsg = (String) result;
        // Resetting to -1 leaves no row selected, so every row shows its delete icon again
        // whatever the outcome.
        AvatarPanelCloseListener.getAdapter(this.owner.owner.owner).setSelectedPosition(-1);
        // A reply starting with "$" counts as success. All "$" characters are stripped before the
        // message is shown, and any other reply is shown as an error with the list left as it was.
        if (retMsg.startsWith("$")) {
            retMsg = retMsg.replace("$", "");
            ToastUtils2.show(AvatarPanelCloseListener.getContext(this.owner.owner.owner), retMsg);
            // The row is removed by the position captured when the dialog was confirmed.
            AvatarPanelCloseListener.getItems(this.owner.owner.owner).remove(this.owner.position);
            if (AvatarPanelCloseListener.getItems(this.owner.owner.owner).size() > 0) {
                AvatarPanelCloseListener.getAdapter(this.owner.owner.owner).notifyDataSetChanged();
            } else {
                AvatarPanelCloseListener.getEmptyView(this.owner.owner.owner).setVisibility(View.VISIBLE);
                AvatarPanelCloseListener.getListView(this.owner.owner.owner).setVisibility(View.GONE);
            }
            try {
                // Only works ranked 15 or better report progress, as their order minus one: an
                // order of "3" calls onLoadProgress(2), while "20" is skipped. A non-numeric order
                // is caught and only logged.
                int newOrder = Integer.parseInt(this.libInfo.getOrders());
                if (newOrder <= 15) {
                    AvatarPanelCloseListener.getPageLoadListener(this.owner.owner.owner).onLoadProgress(newOrder - 1);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
            return;
        }
        ToastUtils2.show(AvatarPanelCloseListener.getContext(this.owner.owner.owner), retMsg);
        AvatarPanelCloseListener.getAdapter(this.owner.owner.owner).notifyDataSetChanged();
    }

    @Override
    public void onPreExecute() {
        // Marking this position makes getView show the spinner instead of the delete icon for the
        // row while the request runs.
        AvatarPanelCloseListener.getAdapter(this.owner.owner.owner).setSelectedPosition(this.owner.position);
        AvatarPanelCloseListener.getAdapter(this.owner.owner.owner).notifyDataSetChanged();
    }
}
