/*
 * Specializes ContentCenterVideoActivity by overriding its factory methods, so each item listener,
 * gesture handler, task callback, animation listener, runnable and image listener the base creates
 * is a Window* variant bound to this page. Page states are created as VideoPageState, and every
 * factory that takes a state casts it back to that type. The base class must therefore only pass
 * states that newPageState produced.
 */
package app.rss.video.listener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import app.common.image.loader.ImageLoadingListener2;
import app.common.task.BaseAsyncTask;
import app.mobile.main.content.CataListListener;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

/**
 * The video column's page stack as a window of its own: it runs as ContentCenterVideoActivity
 * does, with its Window* listeners and callbacks on the same views, tasks and animations.
 */
public class VideoPage extends ContentCenterVideoActivity {

    /**
     * Adds nothing to PageState; it exists so the Window* callbacks can be typed to this page's
     * states.
     */
    public static class VideoPageState extends ContentCenterVideoActivity.PageState {
    }

    /** The activity that starts the screens a page opens: the page itself. */
    public static Activity getHostActivity(VideoPage page) {
        return page;
    }

    @Override
    protected PageState newPageState() {
        return new VideoPageState();
    }

    @Override
    protected AdapterView.OnItemClickListener newCataItemClickListener() {
        return new WindowCataItemClickListener(this);
    }

    @Override
    protected GestureDetector.OnGestureListener newBackHandler() {
        return new WindowBackHandler(this, this);
    }

    @Override
    protected BaseAsyncTask newCataTaskCallback(PageState state) {
        // The cast throws ClassCastException if it is given a state that newPageState did not
        // create; the same holds for the other state-taking factories.
        return new WindowCataTaskCallback(this, (VideoPageState) state);
    }

    @Override
    protected AdapterView.OnItemClickListener newChannelItemClickListener() {
        return new WindowChannelItemClickListener(this);
    }

    @Override
    protected BaseAsyncTask newChannelPageCallback(PageState state) {
        return new WindowChannelPageCallback(this, (VideoPageState) state);
    }

    @Override
    protected BaseAsyncTask newChannelTaskCallback(PageState state) {
        return new WindowChannelTaskCallback(this, (VideoPageState) state);
    }

    @Override
    protected CataListListener newLoadCallback(PageState state) {
        return new WindowVideoLoadCallback(this, (VideoPageState) state);
    }

    @Override
    protected Animation.AnimationListener newShowAnimListener() {
        return new WindowAnimStateListener(this);
    }

    @Override
    protected Animation.AnimationListener newHideAnimListener(View page) {
        // Each hide animation gets its own listener that holds the page view it was made for,
        // while the show listener holds only this page.
        return new WindowAnimListener(this, page);
    }

    @Override
    protected Runnable newRemoveViewRunnable(View view) {
        // A new runnable is created for each view to be removed, bound to that view.
        return new WindowRemoveViewRunnable(this, view);
    }

    @Override
    protected ImageLoadingListener2 newCoverImageListener(String path) {
        // Each cover image load gets a listener that carries the path it was created with.
        return new WindowCoverImageListener(this, path);
    }
}
