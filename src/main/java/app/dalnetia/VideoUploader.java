/*
 * Declares only the callback shape for a video upload: its start, progress of a total, and the
 * server's result.
 */
package app.dalnetia;

import com.fanzhou.loader.Result;

/**
 * 视频上传:上传的开始、进度与服务器结果回调
 */
public class VideoUploader {

    public interface ProgressCallback {
        void onStart();

        void onProgress(int progress, int total);

        void onResult(Result result);
    }
}
