/*
 * Drives two request pipelines, a nearby-WiFi lookup and a WiFi submission. Each one pairs a
 * trigger LiveData with a result LiveData built by Transformations.switchMap. Callers post an
 * Object[] of arguments onto the trigger, and the function object, which is given this view model,
 * turns each array into a new result source. Results arrive only while the result LiveData is
 * observed. submitRequest goes to the repository directly, without using either trigger.
 */
package com.elnoren.mobile.wifi.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;

import app.net.resource.Resource2;
import wifi.punch.query.AddNearWiFiFunction;
import wifi.punch.query.AddNearWiFiListFunction;
import app.remind.db.WifiRepository;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;
import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

import java.util.List;

public class AddNearWiFiViewModel extends AndroidViewModel{

    public WifiRepository repository;
    public MutableLiveData<Object[]> scanTrigger = new MutableLiveData<>();
    public LiveData<Resource2<WiFiListBeanResponse>> nearWiFiResult;
    public MutableLiveData<Object[]> submitTrigger = new MutableLiveData<>();
    public LiveData<Resource2<WiFiBaseResponse>> submitResult;

    public AddNearWiFiViewModel(@NonNull Application application) {
        super(application);
        repository = WifiRepository.getInstance();
        // With switchMap, each new trigger value drops the previous result source, so a stale
        // lookup cannot overwrite a newer one.
        nearWiFiResult = Transformations.switchMap(scanTrigger, new AddNearWiFiListFunction(this));
        submitResult = Transformations.switchMap(submitTrigger, new AddNearWiFiFunction(this));
    }

    public void searchNearWiFi(String puid,
        List<ScanResult> scanResults){
        // postValue may be called off the main thread. If two arrays are posted before the main
        // thread runs, only the last one is delivered. The elements are puid then scanResults, and
        // the function has to read them in that order.
        scanTrigger.postValue(new Object[] {puid, scanResults});
    }

    public LiveData<Resource2<WiFiListBeanResponse>> getNearWiFiList() {
        return nearWiFiResult;
    }
    public void requestSubmit( String wifiName, String wifiMac,String puid){
        // Array order is wifiName, wifiMac, puid.
        submitTrigger.postValue(new Object[]{wifiName,wifiMac,puid});
    }
    public LiveData<Resource2<WiFiBaseResponse>> getSubmitResult() {
        return submitResult;
    }

    public LiveData<Resource2<WiFiBaseResponse>> submitRequest(String wifiName, String wifiMac, String puid) {
        return repository.requestSupport(wifiName, wifiMac, puid);
    }

    /**
     * Static accessor that lets the function objects reach the repository.
     */
    public static WifiRepository getRepository(AddNearWiFiViewModel viewModel) {
        return viewModel.repository;
    }
}
