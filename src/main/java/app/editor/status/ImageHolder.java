/*
 * Wraps one NoteImage; EditorImageManager posts it on EventBus after tagging an image.
 */
package app.editor.status;

import com.elnoren.mobile.note.NoteImage;

public class ImageHolder {
    public NoteImage image;

    public ImageHolder(NoteImage image) {
        this.image = image;
    }

    public NoteImage getImage() {
        return image;
    }
}
