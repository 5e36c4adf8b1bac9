/*
 * Closes the sort screen through its back handling once an observed result is true. False and null
 * are ignored.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.record.ui.CommonRecordSortActivity;

public class SortBackObserver implements Observer<Boolean> {

    public final CommonRecordSortActivity activity;

    public SortBackObserver(CommonRecordSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean == Boolean.TRUE) {
            activity.onBackPressed();
        }
    }
}
