/*
 * Task callback that finishes a teaching-plan load on the detail fragment. It first stops the
 * refresh and loading indicators. On success it stores the data and redraws the views. On failure
 * it shows the reload view and an error toast.
 */
package app.note.detail;

import android.view.View;

import app.common.task.TaskCallback;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.bean.TeachPlanData;
import com.elnoren.mobile.note.widget.NoteDetailRefreshLayout;
import com.fanzhou.to.TData;

public class TeachPlanLoadCallback2 implements TaskCallback {
    public final NoteDetailFragment fragment;

    public TeachPlanLoadCallback2(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        // Ignored
    }

    @Override
    public void onUpdateProgress(Object o) {
        // Ignored
    }

    @Override
    public void onPostExecute(Object result) {
        // If the host activity is destroyed, the callback returns before touching any view.
        if (ImageLoader.isDestroyed(NoteDetailFragment.getHostActivity(fragment))) {
            return;
        }
        // finishRefresh is called only while a pull refresh is active.
        if (NoteDetailFragment.getRefreshLayout(fragment).getCurrentRefreshStatus() == NoteDetailRefreshLayout.RefreshStatus.REFRESHING) {
            NoteDetailFragment.getRefreshLayout(fragment).finishRefresh();
        }
        // Indicators are cleared before the result is checked, so even a null result leaves no
        // spinner showing.
        NoteDetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
        NoteDetailFragment.getContentLayout(fragment).finishLoading();

        if (result == null) {
            return;
        }
        // The result is cast to TData<TeachPlanData> without a check.
        TData<TeachPlanData> tData = (TData<TeachPlanData>) result;
        // Result code 1 counts as success; any other value takes the error path.
        if (tData.getResult() == 1) {
            NoteDetailFragment.setTeachPlanData(fragment, tData.getData());
            NoteDetailFragment.updateViews(fragment, false);
        } else {
            NoteDetailFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
            String msg = tData.getErrorMsg();
            // An empty error message falls back to a fixed failure text.
            if (StringUtils3.isEmpty(msg)) {
                msg = "教案加载失败了";
            }
            ToastUtils2.showMessage(NoteDetailFragment.getHostActivity(fragment), msg);
            // The reloading flag is cleared only on failure; success leaves it as it is.
            if (NoteDetailFragment.isReloading(fragment)) {
                NoteDetailFragment.setReloading(fragment, false);
            }
        }
    }
}
