/*
 * Mirrors the decor view's system UI visibility callback onto both reader bars, passing the
 * received int unchanged to each bar's setVisibility. The bar animation listeners detach it while
 * they run.
 */
package app.reader.epub.ui;

import android.view.View;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final ReaderChrome chrome;

    public SystemUiVisibilityListener(ReaderChrome chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        ReaderChrome.getTopBar(chrome).setVisibility(visibility);
        ReaderChrome.getBottomBar(chrome).setVisibility(visibility);
    }
}
