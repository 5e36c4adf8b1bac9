/*
 * Observes a LiveData download-info resource for the select-download activity. Success hands the
 * string data to showDownloadInfo, an error shows a toast, and any other state is ignored.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkSelectDownloadActivity;

public class DownloadStatusObserver implements Observer<Resource2<String>> {
    public final RkSelectDownloadActivity activity;

    public DownloadStatusObserver(RkSelectDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        // The resource is dereferenced directly, so the LiveData must never deliver null.
        if (resource.isSuccess()) {
            RkSelectDownloadActivity.showDownloadInfo(activity, resource.data);
        } else if (resource.isError()) {
            ToastUtils2.showToastRes(activity, R.string.cc_download_info_error);
        }
    }
}
