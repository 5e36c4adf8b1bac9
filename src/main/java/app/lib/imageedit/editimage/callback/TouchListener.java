/*
 * Touch events reported without coordinates: down, move and up.
 */
package app.lib.imageedit.editimage.callback;

/**
 * Told of a finger going down, moving and going up on the picture or a tool.
 */
public interface TouchListener {
    void onTouchDown();

    void onTouchUp();

    void onTouchMove();
}
