/*
 * Lets a subclass override only the animator callbacks it needs, as ReaderChrome's bottom-bar hide
 * listener does with onAnimationEnd; all four callbacks do nothing by default.
 */
package app.reader.epub.ui;

import android.animation.Animator;

/**
 * Animator listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
