/*
 * Holds only the ResultCallback interface, which receives the path of the produced picture file.
 */
package app.lib.imageedit.editimage.input;

/**
 * Input of the image editor.
 */
public class InputPanel {

    /**
     * Told of the picture file that the input produced.
     */
    public interface ResultCallback {
        void onTextResult(String path);
    }
}
