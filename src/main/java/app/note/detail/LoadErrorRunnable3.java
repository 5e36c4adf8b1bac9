/*
 * Main-thread handler for a failed list load in ShareCommonLogListFragment. It hides the loading
 * view and shows the empty view when the adapter has zero rows. It also shows a toast with the
 * list's error message, but only when the fragment's data list is empty.
 */
package app.note.detail;

import android.view.View;

import com.fanzhou.to.TDataList;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class LoadErrorRunnable3 implements Runnable {

    public final ShareCommonLogListFragment.UidListCallback owner;
    public final TDataList list;

    public LoadErrorRunnable3(ShareCommonLogListFragment.UidListCallback owner, TDataList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.fragment.loadingView.setVisibility(View.GONE);
        if (ShareCommonLogListFragment.getAdapter(owner.fragment) != null && ShareCommonLogListFragment.getAdapter(owner.fragment).getCount() == 0) {
            ShareCommonLogListFragment.getEmptyView(owner.fragment).setVisibility(View.VISIBLE);
        }
        String errorMsg = list.getErrorMsg();
        // An empty message from the list falls back to a fixed text, so the toast never shows an
        // empty string.
        if (StringUtils3.isEmpty(errorMsg)) {
            errorMsg = "加载失败";
        }
        if (ShareCommonLogListFragment.getDataList(owner.fragment).isEmpty()) {
            ToastUtils2.show(ShareCommonLogListFragment.getHostActivity(owner.fragment), errorMsg);
        }
    }
}
