/*
 * Shows the ranking of works in a ViewPager, one cover fragment per work, with an index text,
 * arrows and a thumbnail of the selected cover. onActivityCreated wires these, empties the static
 * pages list and fetches the ranking on a new thread, passing it to LibsLoadHandler with a refresh
 * flag; returning from any started activity fetches again with the flag set. setSelectedPosition
 * records the position and calls loadCurrentPhoto, which requests uncached covers and draws the
 * thumbnail. Every cover lookup goes through getCoverKey, so views and save listeners share one
 * cache key.
 */
package app.weldalio.libs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls2;
import app.common.cache.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils2;
import app.mobile.module.weldalio.LibsApi;
import b.f.q.banner.LoadStateFragmentFactory;
import b.f.q.banner.SliderView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜：作品封面一页一张，显示“n/总数”和前后箭头；点封面在看图页中打开，
 * 从看图页回来后重新取排行。
 */
public class ChatMessageAdapter extends Fragment {

    public static final String IMAGE_TYPE = "small";

    /** 排行中的作品，看图页也从这里取 */
    private static final List<Map<String, BestLibsInfo>> pages = new ArrayList<Map<String, BestLibsInfo>>();

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TextView indexText;
    private View prevArrow;
    private View nextArrow;
    /**
     * View of the fragment the pager last made primary, set in setPrimaryItem.
     */
    private View currentView;
    private SliderView sliderView;
    private PhotoThumbItem thumbItem;
    private int selectedPosition;
    private LibsLoadHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weldalio_rank_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vpRank);
        indexText = (TextView) view.findViewById(R.id.tvIndex);
        prevArrow = view.findViewById(R.id.ivPrev);
        nextArrow = view.findViewById(R.id.ivNext);
        // The thumbnail holder wraps the layout's ivThumb view; its click listener is attached in
        // onActivityCreated.
        thumbItem = new PhotoThumbItem(this, (ImageView) view.findViewById(R.id.ivThumb));
        view.findViewById(R.id.flPager).setOnTouchListener(new PagerTouchListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new LibsLoadHandler(this);
        pagerAdapter = new PhotoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
        thumbItem.thumbView.setOnClickListener(new PhotoThumbClickListener(thumbItem));
        prevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the target to its page range, so the previous arrow on the
                // first work, and the next arrow on the last, change nothing.
                viewPager.setCurrentItem(selectedPosition - 1);
            }
        });
        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(selectedPosition + 1);
            }
        });
        sliderView = LoadStateFragmentFactory.create(this, getChildFragmentManager(), R.id.loadStateContainer);
        // The list is static and outlives this fragment, so it is emptied and the pager told
        // before the new fetch.
        pages.clear();
        pagerAdapter.notifyDataSetChanged();
        loadRanking(0);
    }

    /**
     * 看图页关闭后重新取排行，停在原来选中的位置
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever its request or result code, with refresh set to 1.
        loadRanking(1);
    }

    /**
     * refresh 为 0 时是第一次加载，否则替换已有的排行
     */
    private void loadRanking(final int refresh) {
        new Thread() {
            @Override
            public void run() {
                // The flag travels as arg1 and the raw content as the message object, with what
                // set to 0.
                handler.obtainMessage(0, refresh, 0, LibsApi.fetchContent(ApiUrls2.LIBS_RANK_URL)).sendToTarget();
            }
        }.start();
    }

    public static List<Map<String, BestLibsInfo>> getPages() {
        return pages;
    }

    public static SliderView getSliderView(ChatMessageAdapter owner) {
        return owner.sliderView;
    }

    public static PagerAdapter getPagerAdapter(ChatMessageAdapter owner) {
        return owner.pagerAdapter;
    }

    public static TextView getIndexText(ChatMessageAdapter owner) {
        return owner.indexText;
    }

    public static View getPrevArrow(ChatMessageAdapter owner) {
        return owner.prevArrow;
    }

    public static View getNextArrow(ChatMessageAdapter owner) {
        return owner.nextArrow;
    }

    public static ViewPager getViewPager(ChatMessageAdapter owner) {
        return owner.viewPager;
    }

    public static View getCurrentView(ChatMessageAdapter owner) {
        return owner.currentView;
    }

    public static int getSelectedPosition(ChatMessageAdapter owner) {
        return owner.selectedPosition;
    }

    public static void setSelectedPosition(ChatMessageAdapter owner, int position) {
        owner.selectedPosition = position;
        // Every selection also rescans the covers and redraws the thumbnail.
        loadCurrentPhoto(owner);
    }

    public static String getCoverKey(Map<String, BestLibsInfo> page) {
        String imageUrl = page.get("bestLibsInfo").getImageUrl();
        // Null means the work has no cover, and callers then show the default picture.
        if (StringUtils2.isEmpty(imageUrl)) {
            return null;
        }
        // The same "{type}" replacement and size are used here as when loading, so the key matches
        // the one the save listener receives.
        return FileUtils2.getCacheKey(imageUrl.replace("{type}", IMAGE_TYPE), IMAGE_TYPE);
    }

    /**
     * 选中作品的封面显示在缩略图上；没存下的封面先取，存好后翻页重画
     */
    public static void loadCurrentPhoto(ChatMessageAdapter owner) {
        for (Map<String, BestLibsInfo> page : pages) {
            String key = getCoverKey(page);
            // Only the saved bitmap is checked, so a cover still on its way is asked for again on
            // the next selection.
            if (key != null && ImageLoader.getInstance().getBitmap(key) == null) {
                String url = page.get("bestLibsInfo").getImageUrl().replace("{type}", IMAGE_TYPE);
                ImageLoader.getInstance().loadImage(url, new RankCoverSaveListener(owner, key));
            }
        }
        // Guards against a position left over from a longer ranking after a refresh.
        if (owner.selectedPosition < pages.size()) {
            owner.thumbItem.show(pages.get(owner.selectedPosition));
        }
    }

    /**
     * 一页一个作品
     */
    class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment per position, carrying only the index; the cover is read from pages
            // when its view is built.
            return PhotoPagerItem.newInstance(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
            // refreshed ranking and newly saved covers are drawn again.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = ((Fragment) object).getView();
        }
    }

    /**
     * 一个作品的封面，点击在看图页中打开
     */
    public static class PhotoPagerItem extends Fragment {

        public static PhotoPagerItem newInstance(int position) {
            PhotoPagerItem item = new PhotoPagerItem();
            Bundle args = new Bundle();
            // The position lives in the arguments so the fragment still knows its work when the
            // state pager recreates it.
            args.putInt("position", position);
            item.setArguments(args);
            return item;
        }

        public static int getPosition(PhotoPagerItem item) {
            return item.getArguments().getInt("position");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            // The id lets code that holds currentView find the picture.
            imageView.setId(R.id.ivPicture);
            int position = getPosition(this);
            Bitmap bitmap = null;
            // A recreated page may point past a ranking that has since shrunk or been emptied; it
            // then shows the default picture.
            if (position < pages.size()) {
                String key = getCoverKey(pages.get(position));
                bitmap = key == null ? null : ImageLoader.getInstance().getBitmap(key);
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.best_libs_rank_default_img);
            }
            imageView.setOnClickListener(new FirstImageClickListener(this));
            return imageView;
        }
    }

    /**
     * 选中作品的缩略图
     */
    public static class PhotoThumbItem {
        public final ChatMessageAdapter owner;
        public final ImageView thumbView;

        public PhotoThumbItem(ChatMessageAdapter owner, ImageView thumbView) {
            this.owner = owner;
            this.thumbView = thumbView;
        }

        /**
         * Shows the saved cover of the given work, or the default picture when the work has no
         * cover or the cover is not saved yet.
         */
        public void show(Map<String, BestLibsInfo> page) {
            String key = getCoverKey(page);
            Bitmap bitmap = key == null ? null : ImageLoader.getInstance().getBitmap(key);
            if (bitmap != null) {
                thumbView.setImageBitmap(bitmap);
            } else {
                thumbView.setImageResource(R.drawable.best_libs_rank_default_img);
            }
        }
    }
}
