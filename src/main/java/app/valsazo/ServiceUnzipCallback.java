/*
 * Unzip callback for the download service. On success or error, it first removes the tag from the
 * service's unzip key set, then lets the service react, and then posts a complete or error event
 * on the EventBus. An error also shows a toast.
 */
package app.valsazo;

import app.common.util.ToastUtils2;
import app.valsazo.event.DownloadCompleteEvent;
import app.valsazo.event.DownloadErrorEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkDownloadService;

import org.greenrobot.eventbus.EventBus;

public class ServiceUnzipCallback implements UnzipManager.UnzipCallback {
    public final RkDownloadService service;

    public ServiceUnzipCallback(RkDownloadService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String tag) {
        // Removing the key first means the tag no longer counts as unzipping by the time the
        // service and subscribers react.
        RkDownloadService.getUnzipKeys().remove(tag);
        RkDownloadService.onUnzipSuccess(service, tag);
        EventBus.getDefault().post(new DownloadCompleteEvent(tag));
    }

    @Override
    public void onError(String tag) {
        RkDownloadService.getUnzipKeys().remove(tag);
        RkDownloadService.onUnzipError(service, tag);
        EventBus.getDefault().post(new DownloadErrorEvent(tag));
        ToastUtils2.showToastRes(service.getApplicationContext(), R.string.ys_download_error);
    }
}
