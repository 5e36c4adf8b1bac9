package app.lib.imageedit.editimage.text;

import app.lib.imageedit.editimage.callback.StepCallback;

/**
 * Steps of the editor's panels.
 */
public class StepHandler {

    /**
     * Told when the panels' step is done.
     */
    public interface Callback extends StepCallback {
    }
}
