/*
 * Slides the reader's top and bottom bars in and out as one menu. show() and hide() each cancel
 * the opposite animators first. They then build their own translationY animators on first use and
 * restart them on later calls, so the animators and listeners live on the chrome and are shared
 * across calls. Bar visibility decides the direction: isShowing and toggle read it, and the bottom
 * hide listener sets it to GONE when its slide ends. Static accessors hand out the fields of a
 * chrome passed to them.
 */
package app.reader.epub.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The epub reader's menu: slides its top bar and bottom bar in and out together with the system
 * bars (status bar colours follow the night mode the provider reports).
 */
public class ReaderChrome {

    /** Tells whether the reader shows its night theme. */
    public interface NightModeProvider {
        boolean isNightMode();
    }

    public Activity activity;
    public View topBar;
    public View bottomBar;
    public NightModeProvider nightModeProvider;

    /**
     * Each animator is built on first use and kept. Its slide distance is measured at that moment
     * and reused on every later run, so the bars need to be laid out by then.
     */
    public ObjectAnimator topShowAnimator;
    /**
     * These listeners are created with the chrome. The bottom hide listener is not among them;
     * hide() builds it inline.
     */
    public Animator.AnimatorListener topShowListener = new TopBarShowListener(this);
    public ObjectAnimator topHideAnimator;
    public Animator.AnimatorListener topHideListener = new TopBarHideListener(this);
    public ObjectAnimator bottomShowAnimator;
    public Animator.AnimatorListener bottomShowListener = new BottomBarShowListener(this);
    public ObjectAnimator bottomHideAnimator;
    public View.OnSystemUiVisibilityChangeListener systemUiListener = new SystemUiVisibilityListener(this);

    public ReaderChrome(Activity activity, View topBar, View bottomBar, NightModeProvider nightModeProvider) {
        this.activity = activity;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.nightModeProvider = nightModeProvider;
    }

    /**
     * True while either bar is visible, so when only one bar shows, toggle() hides.
     */
    public boolean isShowing() {
        return topBar.getVisibility() == View.VISIBLE || bottomBar.getVisibility() == View.VISIBLE;
    }

    /** Shows the menu if it is hidden, else hides it. */
    public void toggle() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        // Cancelling a hide first keeps two animators from driving translationY at once. Android
        // also calls onAnimationEnd after cancel(), so a cancelled bottom hide still leaves that
        // bar GONE, and the check below then slides it back in.
        if (topHideAnimator != null) {
            topHideAnimator.cancel();
        }
        if (bottomHideAnimator != null) {
            bottomHideAnimator.cancel();
        }
        // A bar that is already VISIBLE is left alone, so calling show() twice runs no second
        // slide.
        if (topBar.getVisibility() != View.VISIBLE) {
            if (topShowAnimator == null) {
                // The top bar starts one full bar above its resting place: a bar at top 0 with
                // height 56 px slides from -56 to 0.
                int distance = topBar.getTop() + topBar.getHeight();
                topShowAnimator = ObjectAnimator.ofFloat(topBar, "translationY", -distance, 0);
                topShowAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                topShowAnimator.addListener(topShowListener);
            }
            // While a slide is running, a second call does not restart it from the far end.
            if (!topShowAnimator.isRunning()) {
                topShowAnimator.start();
            }
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            if (bottomShowAnimator == null) {
                // The distance runs from the bar's top to its parent's bottom, and the parent must
                // be a ViewGroup. With a parent 1920 px tall and the bar's top at 1800, the bar
                // slides up from 120 to 0.
                int distance = ((ViewGroup) bottomBar.getParent()).getHeight() - bottomBar.getTop();
                bottomShowAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", distance, 0);
                bottomShowAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                bottomShowAnimator.addListener(bottomShowListener);
            }
            if (!bottomShowAnimator.isRunning()) {
                bottomShowAnimator.start();
            }
        }
    }

    public void hide() {
        if (topShowAnimator != null) {
            topShowAnimator.cancel();
        }
        if (bottomShowAnimator != null) {
            bottomShowAnimator.cancel();
        }
        // Only a visible bar slides out; a GONE bar is skipped.
        if (topBar.getVisibility() == View.VISIBLE) {
            if (topHideAnimator == null) {
                // The bar slides up by getBottom(), which is its top plus its height, the same
                // distance show() uses.
                topHideAnimator = ObjectAnimator.ofFloat(topBar, "translationY", 0, -topBar.getBottom());
                topHideAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                topHideAnimator.addListener(topHideListener);
            }
            if (!topHideAnimator.isRunning()) {
                topHideAnimator.start();
            }
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            if (bottomHideAnimator == null) {
                int distance = ((ViewGroup) bottomBar.getParent()).getHeight() - bottomBar.getTop();
                bottomHideAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0, distance);
                bottomHideAnimator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                // When the slide ends, the bar is made GONE and its translation reset to 0, so the
                // hidden bar keeps its laid-out place.
                bottomHideAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bottomBar.setVisibility(View.GONE);
                        bottomBar.setTranslationY(0f);
                    }
                });
            }
            if (!bottomHideAnimator.isRunning()) {
                bottomHideAnimator.start();
            }
        }
    }

    /**
     * Each static accessor returns the named field of the chrome passed in. Animators that have
     * not been built yet come back as null.
     */
    public static Activity getActivity(ReaderChrome chrome) {
        return chrome.activity;
    }

    public static View getTopBar(ReaderChrome chrome) {
        return chrome.topBar;
    }

    public static View getBottomBar(ReaderChrome chrome) {
        return chrome.bottomBar;
    }

    public static NightModeProvider getNightModeProvider(ReaderChrome chrome) {
        return chrome.nightModeProvider;
    }

    public static View.OnSystemUiVisibilityChangeListener getSystemUiListener(ReaderChrome chrome) {
        return chrome.systemUiListener;
    }

    public static ObjectAnimator getTopShowAnimator(ReaderChrome chrome) {
        return chrome.topShowAnimator;
    }

    public static ObjectAnimator getTopHideAnimator(ReaderChrome chrome) {
        return chrome.topHideAnimator;
    }

    public static ObjectAnimator getBottomShowAnimator(ReaderChrome chrome) {
        return chrome.bottomShowAnimator;
    }
}
