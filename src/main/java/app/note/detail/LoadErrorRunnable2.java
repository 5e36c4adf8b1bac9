/*
 * Handles a failed dynamic list load: it hides the loading view, shows the empty view when nothing
 * is listed, and may toast the error message.
 */
package app.note.detail;

import android.view.View;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.bean.TDataDynamicList;

public class LoadErrorRunnable2 implements Runnable {
    public final ShareGroupListFragment.DynamicListLoader owner;
    public final TDataDynamicList list;

    public LoadErrorRunnable2(ShareGroupListFragment.DynamicListLoader owner, TDataDynamicList list) {
        this.owner = owner;
        this.list = list;
    }

    public void run() {
        this.owner.fragment.loadingView.setVisibility(View.GONE);
        if (ShareGroupListFragment.getAdapter(this.owner.fragment) != null&&ShareGroupListFragment.getAdapter(this.owner.fragment).getCount() == 0) {
            ShareGroupListFragment.getEmptyView(this.owner.fragment).setVisibility(View.VISIBLE);
            ShareGroupListFragment.getListView(this.owner.fragment).setVisibility(View.GONE);
        }

        String errorMsg = this.list.getErrorMsg();
        // The message from the result is used when present; otherwise a fixed fallback text is
        // shown.
        if (StringUtils3.isEmpty(errorMsg)) {
            errorMsg = "加载失败";
        }

        // A failed refresh over a list that still holds items stays silent; the toast appears only
        // while loading more or when the list is empty.
        if (ShareGroupListFragment.isLoadingMore(this.owner.fragment) || ShareGroupListFragment.getDynamicList(this.owner.fragment).isEmpty()) {
            ToastUtils2.showText(ShareGroupListFragment.getHostContext(this.owner.fragment), errorMsg);
        }

    }
}
