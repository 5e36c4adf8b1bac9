/*
 * Handles the Boolean result started by DeleteRecordListener: TRUE reloads the hot logs, which
 * LogListReplaceObserver then writes into the page state and redraws.
 */
package app.home.homepage.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class DeleteRecordResultObserver implements Observer<Boolean> {
    public final DeleteRecordListener recordDeleteListener;

    public DeleteRecordResultObserver(DeleteRecordListener recordDeleteListener) {
        this.recordDeleteListener = recordDeleteListener;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        // FALSE and null leave the list unchanged.
        if (aBoolean == Boolean.TRUE) {
            // 删除成功
            HomePageFragment.getViewModel(recordDeleteListener.fragment).loadHotLogs();
        }
    }
}
