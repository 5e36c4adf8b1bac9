/*
 * Waits for the resid lookup to end, then either starts the file download or reports a fixed error
 * text through the callback. Loading states are skipped.
 */
package dalnetia.download;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * @see DalneTiaDownloader#loadByResId(android.content.Context, DalneTiaFile1, DalneTiaDownloader.DownloadCallback)
 *
 */
public class ResIdDownloadObserver implements Observer<Resource2<DalneTiaFile1>> {
    public final DalneTiaDownloader downloader;
    public final Context context;
    public final DalneTiaFile1 file;
    public final DalneTiaDownloader.DownloadCallback callback;

    public ResIdDownloadObserver(DalneTiaDownloader downloader, Context context, DalneTiaFile1 file, DalneTiaDownloader.DownloadCallback callback) {
        this.downloader = downloader;
        this.context = context;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
        // Success with data downloads the record held here, which the converter filled in place;
        // resource.data is only checked for null. Success without data and an error state both
        // give the same message. Other final states do nothing.
        if(!resource.isLoading()) {
            if(resource.isSuccess()) {
                if(resource.data!=null) {
                    DalneTiaDownloader.startDownload(downloader, context, file, callback);
                } else {
                    callback.onError("获取下载地址出错");
                }
            } else if(resource.isError()) {
                callback.onError("获取下载地址出错");
            }
        }
    }
}
