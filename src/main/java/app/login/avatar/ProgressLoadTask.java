/*
 * Async task that, before running, sets the host's loading state to 0 and shows a please-wait
 * text, and afterwards hides the host's progress view.
 */
package app.login.avatar;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.fanzhou.R;

public class ProgressLoadTask extends BaseAsyncTask {
    public final MemberManageFragment host;

    public ProgressLoadTask(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {
        MemberManageFragment.setLoading(host, 0);
        MemberManageFragment.getLoadingText(host).setText(R.string.common_please_wait);
    }

    @Override
    public void onPostExecute(Object result) {
        // The progress view is hidden before the result is read, so it goes away for any result
        // value.
        MemberManageFragment.getProgressView(host).setVisibility(View.GONE);
        ((Integer) result).intValue();
    }

}
