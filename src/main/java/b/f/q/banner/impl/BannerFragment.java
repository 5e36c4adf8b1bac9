/*
 * Extends the base pager with image pages. onViewCreated links the indicator dots to the pager and
 * posts one ImageLoadTask per address from the "urls" argument, and createItemView shows each item
 * through the shared ImageCache. onResume sets running and starts an AutoScrollThread, and onPause
 * clears it. The thread and the tasks reach the pager, adapter, handler and cache through the
 * static getters, and reset redraws the dots.
 */
package b.f.q.banner.impl;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.widget.MyPagerIndicators;

import java.io.File;

import app.common.cache.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;

/**
 * A banner of the images whose addresses come in "urls": each is shown from its cached file when
 * there is one (and cached once loaded), and the banner moves on by itself every few seconds
 * while it is shown.
 */
public class BannerFragment extends BasePagerFragment {

    /**
     * Volatile because it is written on the UI thread in onResume and onPause, while a separately
     * started thread may read it.
     */
    public volatile boolean running;
    private final Handler handler = new AutoScrollHandler(this);
    private final ImageCache cache = new ImageCache();
    private MyPagerIndicators indicators;

    /** Shows an image from its cached file, or from its address, with the display options set. */
    public static class ImageCache {
        private ImageOptions displayOptions;

        public void setDisplayOptions(ImageOptions options) {
            displayOptions = options;
        }

        public void display(String url, ImageView view) {
            String path = FileUtils2.getCachePath(url);
            // A cached file is used only when getCachePath gives a path and that file exists;
            // otherwise the address itself goes to the loader.
            String source = path != null && new File(path).exists() ? path : url;
            ImageLoader.getInstance().displayImage(source, view, displayOptions, null, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicators = (MyPagerIndicators) view.findViewById(R.id.banner_indicators);
        indicators.setViewPager(pager, new PageIndicatorListener(this));
        // With no arguments or no "urls" array, no tasks are posted and the pager stays empty.
        String[] urls = getArguments() == null ? null : getArguments().getStringArray("urls");
        if (urls != null) {
            for (String url : urls) {
                // Posted to the pager's queue, so each task runs later on the UI thread, one per
                // address, in array order.
                pager.post(new ImageLoadTask(this, url));
            }
        }
    }

    @Override
    public View createItemView(ViewGroup container, Object item) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cache.display(getImagePath(item), view);
        return view;
    }

    public String getImagePath(Object item) {
        // String.valueOf turns a null item into the text "null".
        return String.valueOf(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        running = true;
        // A new thread is started on every resume; running is set first so the thread sees true
        // from its start.
        new AutoScrollThread(this).start();
    }

    @Override
    public void onPause() {
        running = false;
        super.onPause();
    }

    public static ViewPager getPager(BannerFragment banner) {
        return banner.pager;
    }

    public static ItemAdapter getAdapter(BannerFragment banner) {
        return banner.adapter;
    }

    public static Handler getHandler(BannerFragment banner) {
        return banner.handler;
    }

    public static ImageCache getCache(BannerFragment banner) {
        return banner.cache;
    }

    public static ImageOptions getDefaultOptions(BannerFragment banner) {
        return new ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.default_content_center).build();
    }

    public static ImageLoader getImageLoader(BannerFragment banner) {
        return ImageLoader.getInstance();
    }

    /** After an item is added the dots are drawn again for the new count. */
    public static void reset(BannerFragment banner) {
        banner.indicators.refresh();
    }
}
