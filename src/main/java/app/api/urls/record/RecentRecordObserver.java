/*
 * Reloads the activity's records when the state check reports true. Null and false results change
 * nothing.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public class RecentRecordObserver implements Observer<Boolean> {

    public final RecentRecordClickListener activity;

    public RecentRecordObserver(RecentRecordClickListener clickListener) {
        this.activity = clickListener;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        // This is a reference test, but an autoboxed true is Boolean.TRUE, so it passes.
        if (aBoolean == Boolean.TRUE) {
            RecentRecordActivity.getViewModel(activity.activity).loadRecords();
        }
    }

}
