/*
 * Mutable pair of a text and a NoteImage with plain getters and setters; it performs no checks, so
 * either field may be null.
 */
package app.note;

import com.elnoren.mobile.note.NoteImage;

public class NoteImageItem {

    public String text;
    public NoteImage image;

    public NoteImageItem(String text, NoteImage image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public NoteImage getImage() {
        return image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(NoteImage image) {
        this.image = image;
    }

}
