/*
 * Observer that passes the raw data string of each successful result to the live activity's
 * updateLiveData and ignores every other state.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.cover.net.resource.Resource;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

public class Rk46LiveDataObserver implements Observer<Resource<String>> {
    public final Rk46LivePlayActivity activity;

    public Rk46LiveDataObserver(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<String> resource) {
        if (resource.isSuccess()) {
            activity.updateLiveData(resource.data);
        }
    }
}
