/*
 * Wraps UploadTask2 for uploads to the cloud disk and sorts cloud-disk files by suffix. upload
 * relays the task's start, progress and result callbacks one to one to the caller's
 * UploadListener; isImage and isVideo look up the suffix from DalneTiaUtils.suffix in the IMAGE
 * and VIDEO sets.
 */
package app.api.urls.attachment;

import java.io.File;

import app.base.ResourceStrings;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadListener;
import app.dalnetia.UploadTask2;

import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.fanzhou.loader.Result;

/**
 * Puts files on the cloud disk for the recorder and the editor: an upload reports through an
 * UploadListener; d() tells the kind of a cloud-disk attachment (a() a picture, b() a video).
 */
public class AttachmentManager {

    /**
     * One shared instance, created when the class loads; the class has no instance fields.
     */
    private static final AttachmentManager INSTANCE = new AttachmentManager();

    public static AttachmentManager getInstance() {
        return INSTANCE;
    }

    /** Uploads the file to the cloud disk in the background; the listener hears start, progress and the result. */
    public void upload(File file, final UploadListener listener) {
        UploadTask2 task = new UploadTask2(file, ResourceStrings.getAppContext());
        // The listener is set before execute, so no callback can arrive before it is in place; a
        // null UploadListener fails only when the task first calls back.
        task.setListener(new UploadTask2.RecognizeListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(int current, int total) {
                listener.onProgress(current, total);
            }

            @Override
            public void onResult(Result result) {
                listener.onResult(result);
            }
        });
        task.execute();
    }

    /** Whether the cloud-disk file is a picture. */
    public boolean isImage(AttDalneTiaFile file) {
        // A null file answers false without a lookup, and a file whose suffix is in neither set
        // answers false from both methods.
        return file != null && DalneTiaUtils.IMAGE.contains(DalneTiaUtils.suffix(file.getSuffix(), file.getName()));
    }

    /** Whether the cloud-disk file is a video. */
    public boolean isVideo(AttDalneTiaFile file) {
        return file != null && DalneTiaUtils.VIDEO.contains(DalneTiaUtils.suffix(file.getSuffix(), file.getName()));
    }
}
