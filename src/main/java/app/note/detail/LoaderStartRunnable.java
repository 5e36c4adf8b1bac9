/*
 * Starts the uploader's loader with the upload URL in a Bundle, plus callbacks carrying the
 * multipart entity and the parameter name, extras and attachments of its MultipartUploadTask.
 */
package app.note.detail;

import android.os.Bundle;

import org.apache.http.entity.mime.MultipartEntity;

public class LoaderStartRunnable implements Runnable{

    public final MultipartUploadTask owner;
    public final MultipartEntity entity;

    public LoaderStartRunnable(MultipartUploadTask owner, MultipartEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        args.putString("url", owner.uploader.getUploadUrl());
        // LoaderManager.initLoader with the fixed LOADER_ID reuses an existing loader of that id
        // instead of creating a second one.
        AttachmentUploader.getUploadLoaderManager(owner.uploader).initLoader(AttachmentUploader.LOADER_ID, args,owner.uploader.new UploadLoaderCallbacks(entity, owner.paramName, owner.extras, owner.attachments));
    }
}
