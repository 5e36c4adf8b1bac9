/*
 * Copies each resource from the support request's LiveData into the MediatorLiveData that
 * WifiRepository returns. postValue can be called from any thread and hands the value to the main
 * thread; a value posted again before that runs is replaced by the latest one.
 */
package app.remind.db;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;

public class WifiResponseObserver implements Observer<Resource2<WiFiBaseResponse>> {

    public final MediatorLiveData liveData;
    public final WifiRepository repository;

    public WifiResponseObserver(WifiRepository repository, MediatorLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Resource2<WiFiBaseResponse> resource) {
        liveData.postValue(resource);
    }
}
