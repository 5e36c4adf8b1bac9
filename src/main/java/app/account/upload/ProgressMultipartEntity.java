/*
 * Adds nothing of its own: the constructor hands mode and listener to the app.common.upload
 * parent, which does the progress reporting.
 */
package app.account.upload;

import org.apache.http.entity.mime.HttpMultipartMode;

/**
 * The progress-reporting multipart entity under the name the account upload code imports; its
 * ProgressListener is the one of app.common.upload.ProgressMultipartEntity.
 */
public class ProgressMultipartEntity extends app.common.upload.ProgressMultipartEntity {

    public ProgressMultipartEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode, listener);
    }
}
