package app.attachment.media;

import java.util.List;

/**
 * Hears the end of an editor's picture upload: the uploaded files, or the reason it failed.
 */
public interface EditorCallback extends app.upload.ImageUploader.EditorCallback {

    void onSuccess(List<String> files);

    void onFailure(String message);
}
