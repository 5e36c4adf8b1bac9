/*
 * Shows works one per page in a ViewPager, with the index and text below, and fetches each work's
 * big image into the image cache when it comes into view. Works come from lists already in memory,
 * from a ranking download delivered through the helper's main-thread Handler, or from a bound
 * service that holds catalog lists by tag. The adapter rebuilds every page on each data change, so
 * a newly cached image or a replaced list shows at once. The helper keeps the current page's
 * ImageView so that late images land on the visible page.
 */
package com.elnoren.mobile.weldalio.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls2;
import app.common.cache.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils2;
import app.weldalio.libs.ArrowAnimationListener;
import app.weldalio.libs.BestLibsFragment;
import app.weldalio.libs.ChatMessageAdapter;
import app.weldalio.libs.CoverFetchThread;
import app.weldalio.libs.ImageActivityCoverSaveListener;
import app.weldalio.libs.ListRefreshCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 看大图：从排行（"from" 为 ranking）或看图服务中某个列表（"from" 为列表的标签）取作品，
 * 从 "position" 开始左右翻看，下方显示作品说明，箭头展开或收起说明；
 * 翻到已取到的最后一张时请列表加载下一页。
 */
public class WeldaLioLibImageActivity extends Activity {

    public static final String FROM_RANKING = "ranking";
    public static final String IMAGE_TYPE = "big";

    /**
     * Each map holds one work under the key "bestLibsInfo". setItems replaces the list itself,
     * while the ranking handler clears and refills it in place.
     */
    private List<Map<String, BestLibsInfo>> items = new ArrayList<Map<String, BestLibsInfo>>();
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private TextView indexView;
    private TextView contentView;
    private String from;
    private int page;
    private LibLoader loader;
    private ImageActivityHelper helper;
    private ListHelper listHelper;
    private WeldaLioLibImageService.LibImageBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (WeldaLioLibImageService.LibImageBinder) service;
            loader = new LibLoader(binder, from);
            binder.registerLoadCallback(from, new ListRefreshCallback(listHelper));
            // Called once directly as well as being registered for later loads.
            new ListRefreshCallback(listHelper).onLoad();
            // The requested start position is clamped to the last work, and to 0 for an empty
            // list; for example, position 12 with 10 works gives 9.
            viewPager.setCurrentItem(Math.min(getIntent().getIntExtra("position", 0), Math.max(items.size() - 1, 0)));
            showCurrent();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weldalio_lib_image);
        viewPager = (ViewPager) findViewById(R.id.vpImages);
        indexView = (TextView) findViewById(R.id.tvIndex);
        contentView = (TextView) findViewById(R.id.tvContent);
        helper = new ImageActivityHelper(this, (ImageView) findViewById(R.id.ivArrow));
        listHelper = new ListHelper(this);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent();
                // On reaching the last work of a service list, page is advanced and
                // binder.cancel(from) is called. Ranking lists have no binder here, so nothing
                // happens for them.
                if (position == items.size() - 1 && binder != null) {
                    page++;
                    binder.cancel(from);
                }
            }
        });
        helper.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.toggle();
            }
        });
        // A missing "from" is treated as the ranking.
        from = getIntent().getStringExtra("from");
        if (from == null) {
            from = FROM_RANKING;
        }
        if (FROM_RANKING.equals(from)) {
            // The pages kept by ChatMessageAdapter come first; BestLibsFragment.pages is used only
            // when those are empty. When both are empty the ranking is downloaded, and the start
            // position is applied only when the result arrives through the helper's Handler.
            items.addAll(!ChatMessageAdapter.getPages().isEmpty() ? ChatMessageAdapter.getPages() : BestLibsFragment.pages);
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                new CoverFetchThread(helper, ApiUrls2.LIBS_RANK_URL).start();
            } else {
                // Here items is not empty, so size - 1 is at least 0.
                viewPager.setCurrentItem(Math.min(getIntent().getIntExtra("position", 0), items.size() - 1));
                showCurrent();
            }
        } else {
            // Service lists reach this activity only after onServiceConnected; until then the
            // pager is empty.
            bindService(new Intent(this, WeldaLioLibImageService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        if (binder != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    /**
     * 显示当前作品的序号、说明，并取它的大图
     */
    private void showCurrent() {
        // Also covers an empty list, where the pager reports item 0 and both texts are cleared.
        int position = viewPager.getCurrentItem();
        if (position >= items.size()) {
            indexView.setText("");
            contentView.setText("");
            return;
        }
        // One-based index; the third of ten works shows "3/10".
        indexView.setText((position + 1) + "/" + items.size());
        BestLibsInfo info = items.get(position).get("bestLibsInfo");
        contentView.setText(info.getContent());
        String path = coverKey(info);
        // The download starts only for works that have an image url but no cached big bitmap. The
        // "{type}" part becomes "big" in both the download url and the cache key, so they match.
        if (path != null && ImageLoader.getInstance().getBitmap(path) == null) {
            ImageLoader.getInstance().loadImage(info.getImageUrl().replace("{type}", IMAGE_TYPE), new ImageActivityCoverSaveListener(helper, path));
        }
    }

    private static String coverKey(BestLibsInfo info) {
        // Null means the work has no image url, so neither the big image nor the small one is
        // looked up.
        if (info == null || StringUtils2.isEmpty(info.getImageUrl())) {
            return null;
        }
        return FileUtils2.getCacheKey(info.getImageUrl().replace("{type}", IMAGE_TYPE), IMAGE_TYPE);
    }

    public static void setItems(WeldaLioLibImageActivity activity, List<Map<String, BestLibsInfo>> items) {
        activity.items = items;
    }

    public static LibLoader getLoader(WeldaLioLibImageActivity activity) {
        return activity.loader;
    }

    public static int getPage(WeldaLioLibImageActivity activity) {
        return activity.page;
    }

    public static PagerAdapter getAdapter(WeldaLioLibImageActivity activity) {
        return activity.adapter;
    }

    /**
     * 一页一张大图；大图没取到时先显示小封面
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on
            // notifyDataSetChanged; this is how a new list or a newly cached image reaches pages
            // already on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(WeldaLioLibImageActivity.this);
            BestLibsInfo info = items.get(position).get("bestLibsInfo");
            String key = coverKey(info);
            // Falls back from the cached big bitmap to the cached "small" version of the same url,
            // and then to the default picture; nothing is downloaded here.
            Bitmap bitmap = key == null ? null : ImageLoader.getInstance().getBitmap(key);
            if (bitmap == null && key != null) {
                bitmap = ImageLoader.getInstance().getBitmap(FileUtils2.getCacheKey(info.getImageUrl().replace("{type}", "small"), "small"));
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.best_libs_rank_default_img);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The ImageView of the page now shown, which setCoverBitmap fills when a big image
            // arrives late.
            helper.coverView = (ImageView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 从看图服务取某个列表已加载的作品
     */
    public static class LibLoader {
        public final WeldaLioLibImageService.LibImageBinder binder;
        public final String catalogTag;

        public LibLoader(WeldaLioLibImageService.LibImageBinder binder, String catalogTag) {
            this.binder = binder;
            this.catalogTag = catalogTag;
        }

        /**
         * 到第 page 页为止的作品（列表按页追加，取到的就是全部已加载的）
         */
        public List<Map<String, BestLibsInfo>> loadPage(int page) {
            // Returns a new list, so later changes to it do not alter the service's list; a null
            // answer gives an empty list.
            List<Map<String, BestLibsInfo>> list = binder.fetchLibImages(catalogTag);
            return list == null ? new ArrayList<Map<String, BestLibsInfo>>() : new ArrayList<Map<String, BestLibsInfo>>(list);
        }
    }

    /**
     * 列表有新的一页时刷新
     */
    public static class ListHelper {
        public final WeldaLioLibImageActivity outer;

        public ListHelper(WeldaLioLibImageActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * 大图、说明的展开箭头，以及排行不在内存时取排行
     */
    public static class ImageActivityHelper {
        public final WeldaLioLibImageActivity outer;
        public final ImageView arrowView;
        public ImageView coverView;
        public boolean expanded;
        public final Handler handler;

        public ImageActivityHelper(final WeldaLioLibImageActivity outer, ImageView arrowView) {
            this.outer = outer;
            this.arrowView = arrowView;
            // Created without a Looper, so it runs on the thread that builds the helper, which is
            // the main thread in onCreate; a background fetch can post to it while view updates
            // stay on the UI thread. msg.obj must be the list of works, and null keeps the old
            // items and only refreshes the texts.
            this.handler = new Handler() {
                @Override
                @SuppressWarnings("unchecked")
                public void handleMessage(Message msg) {
                    List<Map<String, BestLibsInfo>> list = (List<Map<String, BestLibsInfo>>) msg.obj;
                    if (list != null) {
                        outer.items.clear();
                        outer.items.addAll(list);
                        outer.adapter.notifyDataSetChanged();
                        outer.viewPager.setCurrentItem(Math.min(outer.getIntent().getIntExtra("position", 0), Math.max(list.size() - 1, 0)));
                    }
                    outer.showCurrent();
                }
            };
        }

        /**
         * 展开时说明全部显示，收起时只显示两行
         */
        public void toggle() {
            // Reads expanded without flipping it; setExpanded is the hook that changes it. The
            // line limit is set first, and then the text fades in from 30% to full opacity over
            // 200 ms.
            outer.contentView.setMaxLines(expanded ? 2 : Integer.MAX_VALUE);
            Animation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new ArrowAnimationListener(this));
            outer.contentView.startAnimation(animation);
        }

        public static Handler getHandler(ImageActivityHelper helper) {
            return helper.handler;
        }

        public static void setCoverBitmap(ImageActivityHelper helper, Bitmap bitmap) {
            // Null until the adapter has set a primary page; a bitmap that arrives before that is
            // dropped.
            if (helper.coverView != null) {
                helper.coverView.setImageBitmap(bitmap);
            }
        }

        public static ImageView getArrowView(ImageActivityHelper helper) {
            return helper.arrowView;
        }

        public static boolean isExpanded(ImageActivityHelper helper) {
            return helper.expanded;
        }

        public static void setExpanded(ImageActivityHelper helper, boolean expanded) {
            helper.expanded = expanded;
        }
    }
}
