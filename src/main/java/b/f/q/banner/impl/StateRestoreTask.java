/*
 * Runnable that keeps a saved Parcelable state until it runs, then passes the state to
 * PageGridFragment.restoreState.
 */
package b.f.q.banner.impl;

import android.os.Parcelable;

/**
 * 将保存的页面状态恢复的任务。
 */
public class StateRestoreTask implements Runnable {

    public final PageGridFragment fragment;
    public final Parcelable state;

    public StateRestoreTask(PageGridFragment fragment, Parcelable state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        fragment.restoreState(state);
    }
}
