/*
 * Applies a failed list load to the ResourceAdapter3 owner reached through the callback. It hides
 * the loading view, switches to the empty view when the adapter exists with no rows, and toasts
 * the list's error message.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.bean.TDataDynamicList;

public class LoadErrorRunnable implements Runnable {
    public final ResourceAdapter3.LoadCallback outer;
    public final TDataDynamicList list;

    public LoadErrorRunnable(ResourceAdapter3.LoadCallback callback, TDataDynamicList list) {
        this.outer = callback;
        this.list = list;
    }

    @Override
    public void run() {
        this.outer.owner.loadingView.setVisibility(View.GONE);
        if (ResourceAdapter3.getAdapter(this.outer.owner) != null && ResourceAdapter3.getAdapter(this.outer.owner).getCount() == 0) {
            ResourceAdapter3.getEmptyView(this.outer.owner).setVisibility(View.VISIBLE);
            ResourceAdapter3.getContentView(this.outer.owner).setVisibility(View.GONE);
        }
        String error = this.list.getErrorMsg();
        if (StringUtils3.isEmpty(error)) {
            // A null or empty error message falls back to one fixed text.
            error = "加载失败";
        }
        // The toast only appears while the owner's item list is empty, so a failure after data was
        // shown stays silent.
        if (ResourceAdapter3.getItems(this.outer.owner).isEmpty()) {
            ToastUtils2.showToast(ResourceAdapter3.getContext(this.outer.owner), error);
        }
    }
}
