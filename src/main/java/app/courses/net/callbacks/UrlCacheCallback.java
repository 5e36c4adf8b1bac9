/*
 * ResultCallback that, once an operation succeeds, removes the cached file for the url it was
 * built with; errors leave the file in place.
 */
package app.courses.net.callbacks;

import app.ui.listener.ResultCallback;
import app.storage.recording.StoragePaths;

public class UrlCacheCallback implements ResultCallback {

    public final NoteDataManager repository;
    public final String url;

    public UrlCacheCallback(NoteDataManager repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    @Override
    public void onSuccess(Object t) {
        StoragePaths.removeCachedFile(url);
    }

    @Override
    public void onError(String error) {

    }
}
