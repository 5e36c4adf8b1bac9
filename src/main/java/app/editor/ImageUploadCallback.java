/*
 * Finishes resolveImages once BitmapSaver reports back: it writes each uploaded image's URL into
 * the matching img tag and passes the resulting HTML and URL list to the LocalizeCallback. images
 * and noteImages must be the same length and in the same order, since they are paired by index.
 * onError and any image left without a URL both end in onFailure.
 */
package app.editor;

import app.attachment.media.BitmapSaver;
import app.common.util.StringUtils3;

import com.elnoren.mobile.note.NoteImage;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ImageUploadCallback implements BitmapSaver.EditorCallback {

    public final EditorImageManager owner;

    public final Elements images;
    public final List noteImages;
    public final List urls;
    public final Document document;
    public final EditorImageManager.LocalizeCallback callback;

    public ImageUploadCallback(EditorImageManager owner, Elements images, List noteImages,
                               List urls, Document document,
                               EditorImageManager.LocalizeCallback callback) {
        this.owner = owner;
        this.images = images;
        this.noteImages = noteImages;
        this.urls = urls;
        this.document = document;
        this.callback = callback;
    }

    @Override
    public void onResult(List<String> list) {
        // URLs are read from the NoteImage records, not from the list argument. Tags with a URL
        // are rewritten and appended to urls even when another image fails, so the document and
        // urls change on failure too.
        final int size = images.size();
        boolean uploaded = true;
        for (int i = 0; i < size; i++) {
            Element element = images.get(i);
            NoteImage image = (NoteImage) noteImages.get(i);
            String imgUrl = image.getImgUrl();
            if (!StringUtils3.isEmpty(imgUrl)) {
                element.attr("src", imgUrl);
                if (urls != null) {
                    urls.add(imgUrl);
                }
            } else {
                uploaded = false;
            }
        }

        if (uploaded) {
            document.outputSettings().prettyPrint(false);
            String content = document.body().html();
            callback.onSuccess(content, urls);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onError(String errMsg) {
        callback.onFailure();
    }
}
