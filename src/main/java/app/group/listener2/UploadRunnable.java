/*
 * Builds an upload request from the owning helper and hands it to that helper's handler as a
 * LoaderStartTask. The token URL comes from the upload parameter, and the multipart body is filled
 * by the helper.
 */
package app.group.listener2;

import app.api.urls.ApiUrls;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class UploadRunnable implements Runnable {
    public final LoaderHelper2 owner;

    public UploadRunnable(LoaderHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String tokenUrl = ApiUrls.getTokenUrl(LoaderHelper2.getUploadParam(owner));
            // Browser-compatible mode is the multipart format the entity is written in before the
            // helper adds its parts.
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            LoaderHelper2.fillEntity(owner, multipartEntity);
            LoaderStartTask task = new LoaderStartTask(this, tokenUrl, multipartEntity);
            LoaderHelper2.getHandler(owner).post(task);
        } catch (Exception e) {
            e.printStackTrace();
            LoaderHelper2.getHandler(owner).post(new PublishFailToastRunnable(this));
        }
    }
}
