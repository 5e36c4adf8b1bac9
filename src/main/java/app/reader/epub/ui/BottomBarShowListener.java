/*
 * Animator callbacks for showing the bottom bar. At start they make the system bars visible in the
 * night or day style given by the chrome's night-mode provider, then show and refresh the bar. At
 * end they clear any leftover translation. The decor view's system UI listener is detached for the
 * whole animation and restored at end.
 */
package app.reader.epub.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.util.DensityUtils;

import com.elnoren.reader.epub.BottomBar;

public class BottomBarShowListener extends SimpleAnimatorListener {

    public final ReaderChrome chrome;

    public BottomBarShowListener(ReaderChrome chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting the translation to 0 leaves the bar at its resting place, whatever offset the
        // animation stopped on.
        ReaderChrome.getBottomBar(chrome).setTranslationY(0f);
        ReaderChrome.getBottomBar(chrome).setVisibility(View.VISIBLE);
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(ReaderChrome.getSystemUiListener(chrome));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Detaching first keeps the system bar change just below from being copied onto both bars
        // by SystemUiVisibilityListener while the animation runs.
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

        boolean darkTheme = ReaderChrome.getNightModeProvider(chrome) != null && ReaderChrome.getNightModeProvider(chrome).isNightMode();
        DensityUtils.setSystemBarsVisible(ReaderChrome.getActivity(chrome), true, darkTheme);
        ReaderChrome.getBottomBar(chrome).setVisibility(View.VISIBLE);
        if (ReaderChrome.getBottomBar(chrome) instanceof BottomBar) {
            ((BottomBar) ReaderChrome.getBottomBar(chrome)).refresh();
        }

        if (ReaderChrome.getBottomShowAnimator(chrome) != null && ReaderChrome.getBottomShowAnimator(chrome).isRunning()) {
            ReaderChrome.getBottomShowAnimator(chrome).cancel();
        }
    }
}
