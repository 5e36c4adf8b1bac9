/*
 * Hides the lesson pager fragment's hint view and empty view when run. It does nothing else.
 */
package app.misavio.listener;

import android.view.View;

public class HideViewsRunnable implements Runnable{
    public final LessonPagerFragment fragment;

    public HideViewsRunnable(LessonPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LessonPagerFragment.getHintView(fragment).setVisibility(View.GONE);
        LessonPagerFragment.getEmptyView(fragment).setVisibility(View.GONE);
    }
}
