/*
 * Interface a tool panel implements; render takes a StepCallback to report when drawing is done,
 * and onEditStart and onEditEnd bracket editing.
 */
package app.lib.imageedit.editimage.callback;

/**
 * A tool panel of the image editor: it shows its input, goes back to the main panel, and draws its
 * work onto the picture.
 */
public interface EditPanel {
    void showInputPanel();

    void showTextPanel();

    void render(StepCallback callback);

    void onEditStart();

    void onEditEnd();
}
