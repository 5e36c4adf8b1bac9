/*
 * Only declares LoadCallback, the start, progress and result events of a multi-file cloud disk
 * load. It performs no loading of its own.
 */
package app.dalnetia;

import com.fanzhou.loader.Result;

/**
 * Loads files onto the cloud disk for the web pages that pick media (see FileUploadTask): the
 * callback hears the start, the files done of the total, and one result whose data is the list
 * of the uploaded files (ThirdCloudData).
 */
public class CloudLoader {

    public interface LoadCallback {
        void onStart();

        void onProgress(int curr, int total);

        void onResult(Result result);
    }
}
