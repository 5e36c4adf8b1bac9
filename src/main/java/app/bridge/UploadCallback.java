/*
 * Connects UploadTask2's listener callbacks for DalneTiaServiceImpl.uploadFile to the caller's
 * UploadListener. Start, the two progress counts and the final Result pass through unchanged, and
 * a null listener makes every callback a no-op.
 */
package app.bridge;

import app.dalnetia.UploadListener;
import app.dalnetia.UploadTask2;

import com.fanzhou.loader.Result;

public class UploadCallback implements UploadTask2.RecognizeListener {

    public final DalneTiaServiceImpl owner;
    public final UploadListener listener;

    public UploadCallback(DalneTiaServiceImpl dalneTiaServiceImpl, UploadListener listener) {
        this.owner = dalneTiaServiceImpl;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    public void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onProgress(int p1, int p2) {
        if (this.listener != null) {
            this.listener.onProgress(p1, p2);
        }
    }
}
