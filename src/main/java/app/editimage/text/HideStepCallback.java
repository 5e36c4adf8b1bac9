/*
 * Reports the end of a hide step by forwarding onDone to the step handler's static onHideDone.
 */
package app.editimage.text;

import app.lib.imageedit.editimage.callback.StepCallback;

public class HideStepCallback implements StepCallback {
    public final StepHandler handler;

    public HideStepCallback(StepHandler stepHandler) {
        handler = stepHandler;
    }

    @Override
    public void onDone() {
        StepHandler.onHideDone(handler);
    }
}
