/*
 * Reports the result of a cache download to an optional CacheResultListener. onSuccess records
 * success in a flag kept on CacheAudioService. The listener is then told from onFinished (success)
 * or onError (failure), and both methods check that flag. Because of the flag check, a download
 * that already succeeded does not also report an error. Every other stage only writes a log line.
 */
package app.recorder.upload;

import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.service.CacheAudioService;

import java.io.File;

public class DownloadCallback implements Callback.ProgressCallback<File> {
    public final CacheAudioService audioService;
    public final CacheAudioService.CacheResultListener
            listener;

    public DownloadCallback(CacheAudioService audioService, CacheAudioService.CacheResultListener listener) {
        this.audioService = audioService;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File result) {
        Log.i("CacheAudioService", "下载成功");
        CacheAudioService.setDownloaded(audioService, true);
    }

    @Override
    public void onFinished() {
        Log.i("CacheAudioService", "结束下载");
        // Success is only passed on after the flag is set. If onSuccess was never called, the
        // listener gets nothing here.
        if (listener != null && CacheAudioService.isDownloaded(audioService)) {
            listener.onSuccess();
        }
    }

    @Override
    public void onStarted() {
        Log.i("CacheAudioService", "开始下载");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.i("CacheAudioService", "下载失败");
        // The error is dropped when the flag already shows success, so the listener never gets
        // both onSuccess and onError through this check.
        if (listener != null && !CacheAudioService.isDownloaded(audioService)) {
            listener.onError(ex);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.i("CacheAudioService", "取消下载");
    }

    @Override
    public void onWaiting() {
        Log.i("CacheAudioService", "等待下载");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Log.i("CacheAudioService", "正在下载中......");
    }
}
