/*
 * Observer of a loading flag. When the flag is Boolean.TRUE, it asks the activity's view model to
 * load records. If the observer was built with type 1, it shows a toast before loading.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import ui.widget.ToastUtils2;

import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordLoadingObserver implements Observer<Boolean> {

    public final RecentRecordActivity activity;
    public final int type;

    public RecordLoadingObserver(RecentRecordActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onChanged(@Nullable Boolean isLoadingData) {
        // False and null values do nothing, so a reset of the flag never triggers a load.
        if (isLoadingData == Boolean.TRUE) {
            if (type == 1) {
                ToastUtils2.showToast(activity, "");
            }
            RecentRecordActivity.getViewModel(activity).loadRecords();
        }
    }

}
