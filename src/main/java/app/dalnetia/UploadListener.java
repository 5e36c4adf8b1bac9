/*
 * Upload contract: a start signal, progress counts, then one final Result.
 */
package app.dalnetia;

import com.fanzhou.loader.Result;

public interface UploadListener {
    void onStart();
    void onProgress(int current, int total);
    void onResult(Result res);
}
