/*
 * Reports the end of a show step by forwarding onDone to the step handler's static onShowDone.
 */
package app.editimage.text;

import app.lib.imageedit.editimage.callback.StepCallback;

public class ShowStepCallback implements StepCallback {
    public final StepHandler handler;

    public ShowStepCallback(StepHandler stepHandler) {
        handler = stepHandler;
    }

    @Override
    public void onDone() {

        StepHandler.onShowDone(handler);
    }
}
