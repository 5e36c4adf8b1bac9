/*
 * Adapts the share library's listener to the note callback. Only a failure is reported, as a fixed
 * share-failed message; start, success and cancel are ignored, so the caller hears nothing when
 * sharing succeeds.
 */
package app.recorder.editor;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/* 分享回调 */
public class ShareCallback implements UMShareListener {
    public final NotePresenter presenter;
    public final Callbacks.ResultCallback callback;

    public ShareCallback(NotePresenter presenter, Callbacks.ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (this.callback != null) {
            this.callback.onError("分享失败！");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
