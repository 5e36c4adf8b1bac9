/*
 * Switches from one panel view to another with a 150 ms fade. start fades the old view out. The
 * hide step (onHideDone) sets the old view to GONE and fades the new one in from alpha 0. The show
 * step (onShowDone) tells the callback. The fade out is skipped when there is no old view, when it
 * is the same view, or when it isn't visible. In the same-view case that view is not hidden and
 * simply fades in again from 0.
 */
package app.editimage.text;

import android.view.View;

/**
 * 切换面板：先淡出当前面板，再淡入新面板，完成后告诉回调。
 */
public class StepHandler {

    public static final long DURATION = 150;

    public final View from;
    public final View to;
    /**
     * May be null; the switch then ends without telling anyone.
     */
    public final app.lib.imageedit.editimage.text.StepHandler.Callback callback;

    public StepHandler(View from, View to, app.lib.imageedit.editimage.text.StepHandler.Callback callback) {
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    public void start() {
        // For example, when from is GONE, the fade out is skipped and to starts fading in at once.
        if (from == null || from == to || from.getVisibility() != View.VISIBLE) {
            onHideDone(this);
        } else {
            fade(from, 0f, new HideStepCallback(this));
        }
    }

    public static void onHideDone(StepHandler handler) {
        if (handler.from != null && handler.from != handler.to) {
            handler.from.setVisibility(View.GONE);
        }
        // Alpha is set to 0 before the view is made visible, so the new panel doesn't flash fully
        // opaque before its fade starts.
        handler.to.setAlpha(0f);
        handler.to.setVisibility(View.VISIBLE);
        fade(handler.to, 1f, new ShowStepCallback(handler));
    }

    public static void onShowDone(StepHandler handler) {
        if (handler.callback != null) {
            handler.callback.onDone();
        }
    }

    private static void fade(View view, float alpha, final app.lib.imageedit.editimage.callback.StepCallback done) {
        // withEndAction runs on the main thread only when the animation ends normally. If the
        // animation is cancelled, done never runs and the next step never comes.
        view.animate().alpha(alpha).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                done.onDone();
            }
        }).start();
    }
}
