/*
 * Starts background threads for forward requests and keeps the Handler and listener those threads
 * use to report back.
 */
package app.chat.forward;

import android.content.Context;
import android.os.Handler;

import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;

public class ForwardRequestSender {

    public SendResultListener callback;
    // 回调Handler
    public Handler handler;

    /**
     * new Handler() binds to the calling thread's Looper, so the sender must be built on a thread
     * that has one, typically the main thread. UploadFormThread posts its result through this
     * Handler.
     */
    public ForwardRequestSender() {
        handler = new Handler();
    }

    public static SendResultListener callbackOf(ForwardRequestSender sender) {
        return sender.callback;
    }

    public void sendRequest(Context context, String path) {
        ResInfoFetchThread thread = new ResInfoFetchThread(this, path, context);
        thread.start();
    }

    public void sendMultipart(Context context, MultipartEntity entity) {
        // A null entity is ignored and no thread starts.
        if (entity == null)
            return;

        UploadFormThread thread = new UploadFormThread(this, entity, context);
        thread.start();
    }

    public SendResultListener getCallback() {
        return callback;
    }

    public void setCallback(SendResultListener callback) {
        this.callback = callback;
    }

    public interface SendResultListener {
        void onResult(Result result);
    }

}
