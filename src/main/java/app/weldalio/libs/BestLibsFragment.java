/*
 * Shows the ranking of the best works in a Gallery of covers. onActivityCreated empties the shared
 * pages list, shows the loading view and fetches the ranking on a new thread, handing the raw
 * content to PageHandler as message 0. updatePager then resets the selection and arrows and
 * requests covers not yet cached. PagerAdapter draws each cover from that cache, and other classes
 * reach the views and the selected index through the static accessors.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils2;
import app.lib.cache.FileUtils2;
import app.mobile.module.weldalio.LibsApi;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ranking of the best works as a gallery of covers with an "n/total" index and prev/next
 * arrows; tapping the selected cover opens it in the image viewer.
 */
public class BestLibsFragment extends Fragment {

    /**
     * Size placed into each cover URL's "{type}" slot and into its cache path; both must match for
     * a saved cover to be found.
     */
    public static final String IMAGE_TYPE = "small";

    /** The ranked works, shared with the viewer that opens them. */
    public static List<Map<String, BestLibsInfo>> pages = new ArrayList<Map<String, BestLibsInfo>>();

    private View loadingView;
    private TextView indexView;
    private View prevView;
    private View nextView;
    private Gallery gallery;
    private PagerAdapter pagerAdapter;
    private Handler handler;
    /**
     * Index of the selected cover; updatePager resets it to 0 and setCurrentIndex changes it.
     */
    private int currentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weldalio_best_libs_rank, container, false);
        loadingView = view.findViewById(R.id.pbLoading);
        indexView = (TextView) view.findViewById(R.id.tvIndex);
        prevView = view.findViewById(R.id.ivPrev);
        nextView = view.findViewById(R.id.ivNext);
        gallery = (Gallery) view.findViewById(R.id.galleryRank);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new PageHandler(this);
        pagerAdapter = new PagerAdapter();
        gallery.setAdapter(pagerAdapter);
        gallery.setOnItemSelectedListener(new PageSelectedListener(this));
        gallery.setOnItemClickListener(new RankItemClickListener(this));
        // Emptied and redrawn before the fetch so the gallery does not show an earlier ranking
        // while loading; the list is static and outlives this fragment.
        pages.clear();
        pagerAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // The network call runs off the main thread; PageHandler receives the result as
                // the message object, with what set to 0.
                handler.obtainMessage(0, LibsApi.fetchContent(ApiUrls2.LIBS_RANK_URL)).sendToTarget();
            }
        }.start();
    }

    public static View getLoadingView(BestLibsFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getIndexView(BestLibsFragment fragment) {
        return fragment.indexView;
    }

    public static View getPrevView(BestLibsFragment fragment) {
        return fragment.prevView;
    }

    public static View getNextView(BestLibsFragment fragment) {
        return fragment.nextView;
    }

    public static BaseAdapter getPagerAdapter(BestLibsFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Same adapter as getPagerAdapter.
     */
    public static BaseAdapter getAdapter(BestLibsFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static void setCurrentIndex(BestLibsFragment fragment, int index) {
        fragment.currentIndex = index;
    }

    public static int getSelectedPosition(BestLibsFragment fragment) {
        return fragment.currentIndex;
    }

    /**
     * Shows the first work and fetches the covers not saved yet; each saved cover redraws the
     * gallery through CoverSaveListener.
     */
    public static void updatePager(BestLibsFragment fragment) {
        // Called after pages is filled: the selection goes back to the first work, so the previous
        // arrow is hidden, and the next arrow shows only with two or more works; one work hides
        // both arrows.
        fragment.gallery.setSelection(0);
        fragment.currentIndex = 0;
        fragment.prevView.setVisibility(View.INVISIBLE);
        fragment.nextView.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        for (Map<String, BestLibsInfo> page : pages) {
            // Every entry must hold a "bestLibsInfo" value; works with an empty image URL keep the
            // default picture.
            String imageUrl = page.get("bestLibsInfo").getImageUrl();
            if (!StringUtils2.isEmpty(imageUrl)) {
                String url = imageUrl.replace("{type}", IMAGE_TYPE);
                String path = FileUtils2.getCachePath(url, IMAGE_TYPE);
                // Only covers not already in the cache are requested; CoverSaveListener gets the
                // same path to save under.
                if (ImageLoader.getInstance().getCachedBitmap(path) == null) {
                    ImageLoader.getInstance().loadImage(url, new CoverSaveListener(fragment, path));
                }
            }
        }
    }

    /**
     * One cover a ranked work; a work without a saved cover shows the default picture.
     */
    class PagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is an ImageView, otherwise creates a new one.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getActivity());
            // Width follows the picture and height fills the gallery, with adjustViewBounds
            // keeping the aspect ratio.
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            String imageUrl = pages.get(position).get("bestLibsInfo").getImageUrl();
            Bitmap bitmap = null;
            if (!StringUtils2.isEmpty(imageUrl)) {
                String url = imageUrl.replace("{type}", IMAGE_TYPE);
                // Looked up by the same path updatePager used, so a cover saved since then shows
                // on the next redraw.
                bitmap = ImageLoader.getInstance().getCachedBitmap(FileUtils2.getCachePath(url, IMAGE_TYPE));
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.best_libs_rank_default_img);
            }
            return imageView;
        }
    }
}
