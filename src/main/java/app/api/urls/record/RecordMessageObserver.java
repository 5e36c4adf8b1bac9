/*
 * Observer of string message resources that does nothing with each update. Registering it only
 * gives the message LiveData an active observer.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordMessageObserver implements Observer<Resource2<String>> {

    public final RecentRecordActivity activity;

    public RecordMessageObserver(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> message) {
        // Messages are ignored.
    }

}
