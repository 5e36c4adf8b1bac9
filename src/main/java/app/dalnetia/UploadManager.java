/*
 * Process-wide singleton that starts a background upload of one local file into a fixed remote
 * folder and routes the outcome through UploadCallback2. A null or empty path, or a file that does
 * not exist, is dropped silently with no listener call.
 */
package app.dalnetia;

import android.content.Context;

import java.io.File;

import app.common.util.StringUtils3;

public class UploadManager {

    /**
     * Request code that UploadCallback2 passes along when it opens the forward screen.
     */
    public static final int UPLOAD_REQUEST_CODE = 43723;

    /**
     * 上传状态
     */
    public interface UploadListener{
        void onStart();
        void onSuccess();
        void onError(String error);
    }

    private UploadManager(){

    }


    public void upload(Context context, String filePath, UploadListener listener){
        if(StringUtils3.isEmpty(filePath)){
            return;
        }
        File file = new File(filePath);
        if(!file.exists()){
            return;
        }
        // The Java literal is the folder name \Upload-Files with a single backslash.
        FileUploadTask task = new FileUploadTask(file, "\\Upload-Files", context);
        task.setProgressCallback(new UploadCallback2(this, listener, file, filePath, context));
        task.execute();
    }


    /**
     * The holder class is only initialized on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final UploadManager instance = new UploadManager();

        private static UploadManager getInstance() {
            return instance;
        }
    }

    public static UploadManager getInstance() {
        return UploadManager.SingletonHolder.getInstance();
    }
}
