/*
 * Connects FileUrlTask's callbacks for DalneTiaServiceImpl.loadFiles to the caller's
 * UploadListener. Start, the two progress counts and the final Result pass through unchanged, and
 * a null listener makes every callback a no-op.
 */
package app.bridge;

import app.platform.mobile.dalnetia.FileUrlTask;
import app.dalnetia.UploadListener;

import com.fanzhou.loader.Result;

public class ListLoadCallback implements FileUrlTask.Callback {

    public final DalneTiaServiceImpl owner;
    public final UploadListener listener;

    public ListLoadCallback(DalneTiaServiceImpl dalneTiaServiceImpl, UploadListener listener) {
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
