/*
 * Holds the chapter page and, when run, reloads it through invokeReload only if the fragment is
 * still added; the delay is chosen by the code that posts it.
 */
package app.course.chapter;

/**
 * Posted 500 ms after the chapters were sorted: loads the course once more, so the order the
 * server settled on is shown.
 */
public class ReloadDelayRunnable implements Runnable {

    public final CourseChapterFragment fragment;

    public ReloadDelayRunnable(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The page may have been closed in the meantime.
        if (fragment.isAdded()) {
            CourseChapterFragment.invokeReload(fragment);
        }
    }
}
