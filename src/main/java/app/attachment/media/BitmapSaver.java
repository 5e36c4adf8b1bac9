package app.attachment.media;

// SKELETON
public class BitmapSaver {

    public interface EditorCallback {
    }

    public interface OnSave1Callback {
    }
}
