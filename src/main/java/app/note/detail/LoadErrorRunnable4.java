package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TDataListNew;

public class LoadErrorRunnable4 implements Runnable {
    public final ShareCommonLogListFragment.NoteListCallback parent;
    public final TDataListNew result;

    public LoadErrorRunnable4(ShareCommonLogListFragment.NoteListCallback parent, TDataListNew result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.fragment.loadingView.setVisibility(View.GONE);
        if (ShareCommonLogListFragment.getNoteAdapter(parent.fragment) != null && ShareCommonLogListFragment.getNoteAdapter(parent.fragment).getCount() == 0) {
            ShareCommonLogListFragment.getEmptyTipView(parent.fragment).setVisibility(View.VISIBLE);
        }
        String msg = result.getErrorMsg();
        // The result's own error text is used first; an empty message falls back to a fixed
        // default text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "加载失败";
        }
        // When notes are already listed, the failure stays silent apart from the loading view
        // being hidden.
        if (ShareCommonLogListFragment.getNoteList(parent.fragment).isEmpty()) {
            ToastUtils2.showError(ShareCommonLogListFragment.getActivityOf(parent.fragment), msg);
        }
    }
}
