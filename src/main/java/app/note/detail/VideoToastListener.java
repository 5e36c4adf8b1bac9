/*
 * Save callback that shows the result text as a toast on the video activity. The code argument is
 * ignored, so success and failure are shown the same way.
 */
package app.note.detail;

import app.dalnetia.DalneTiaSaver;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoToastListener implements DalneTiaSaver.SaveCallback {
    public VideoToastListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    public final VideoViewActivity activity;

    @Override
    public void onResult(int code, String result) {
        ToastUtils2.showMessage(activity, result);
    }
}
