/*
 * Animator callbacks for hiding the top bar. At start they detach the system UI listener, hide the
 * system bars in the night or day style, and cancel the chrome's hide animator if it is running.
 * At end the bar becomes GONE with its translation reset, and the listener is restored.
 */
package app.reader.epub.ui;

import android.animation.Animator;
import android.view.View;

import app.reader.epub.util.DensityUtils;

public class TopBarHideListener extends SimpleAnimatorListener {

    public final ReaderChrome chrome;

    public TopBarHideListener(ReaderChrome chrome) {
        this.chrome = chrome;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ReaderChrome.getTopBar(chrome).setVisibility(View.GONE);
        // Clearing the translation after hiding means the next show starts from the bar's resting
        // offset, not from the hidden one.
        ReaderChrome.getTopBar(chrome).setTranslationY(0f);
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(ReaderChrome.getSystemUiListener(chrome));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ReaderChrome.getActivity(chrome).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        boolean darkTheme = ReaderChrome.getNightModeProvider(chrome) != null && ReaderChrome.getNightModeProvider(chrome).isNightMode();
        DensityUtils.setSystemBarsVisible(ReaderChrome.getActivity(chrome), false, darkTheme);

        if (ReaderChrome.getTopHideAnimator(chrome) != null && ReaderChrome.getTopHideAnimator(chrome).isRunning()) {
            ReaderChrome.getTopHideAnimator(chrome).cancel();
        }
    }
}
