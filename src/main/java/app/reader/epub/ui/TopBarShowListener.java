/*
 * Animator callbacks for showing the top bar, the counterpart of TopBarHideListener. At start the
 * system UI listener is detached, the system bars are shown in the night or day style, and the bar
 * becomes visible so the animation can be seen. At end the translation is reset and the listener
 * restored.
 */
package app.reader.epub.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.util.DensityUtils;

public class TopBarShowListener extends SimpleAnimatorListener {

    public final ReaderChrome chrome;

    public TopBarShowListener(ReaderChrome chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ReaderChrome.getTopBar(chrome).setTranslationY(0f);
        ReaderChrome.getTopBar(chrome).setVisibility(View.VISIBLE);
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(ReaderChrome.getSystemUiListener(chrome));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Detaching first keeps the system bar change just below from being copied onto both bars
        // by SystemUiVisibilityListener while the animation runs.
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        boolean darkTheme = ReaderChrome.getNightModeProvider(chrome) != null && ReaderChrome.getNightModeProvider(chrome).isNightMode();
        DensityUtils.setSystemBarsVisible(ReaderChrome.getActivity(chrome), true, darkTheme);
        ReaderChrome.getTopBar(chrome).setVisibility(View.VISIBLE);

        if (ReaderChrome.getTopShowAnimator(chrome) != null && ReaderChrome.getTopShowAnimator(chrome).isRunning()) {
            ReaderChrome.getTopShowAnimator(chrome).cancel();
        }
    }
}
