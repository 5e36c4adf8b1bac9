/*
 * Observer of Resource2<Boolean> updates, bound to the record sort activity it is built with.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.record.ui.CommonRecordSortActivity;

public class SortLoadingObserver implements Observer<Resource2<Boolean>> {

    public final CommonRecordSortActivity activity;

    public SortLoadingObserver(CommonRecordSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> booleanResource2) {

    }
}
