/*
 * ResourceAdapter for RSS channels that looks up each cover in a local image cache keyed by a path
 * derived from its url, and starts a fetch on a miss. A channel without an image url gets its
 * cover url from a CoverFetcher, whose RssCoverTask callback stores the url and then loads the
 * image; a channel with a url loads it directly. Loaded images are saved to the cache path and the
 * adapter is refreshed, so the next getCover call finds them.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import rss.task.CoverFetcher;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

public class RssAdapter extends ResourceAdapter {
    public RssAdapter(Context context, List<IResourceInfo> data) {
        super(context, data, R.layout.rss_item);
    }

    /**
     * Static entry point that RssCoverTask uses to reach the private loadCover.
     */
    public static void loadCoverFor(RssAdapter adapter, String cover) {
        adapter.loadCover(cover);
    }

    @Override
    public void initViewHolder(View view, ViewHolder holder) {
        super.initViewHolder(view, holder);
    }

    @Override
    public Bitmap getCover(IResourceInfo info) {
        Bitmap cover = null;
        if (info instanceof RssChannelInfo) {
            RssChannelInfo rssItem = (RssChannelInfo) info;
            if (!StringUtils3.isEmpty(rssItem.getImgUrl())) {
                // The same url-to-path mapping is used by RssImageLoadListener when saving, so
                // saved images are found here.
                String path = FileUtils2.urlToPath(rssItem.getImgUrl());
                cover = imageLoader.getBitmap(path);
            }

            // On a miss, null is returned at once and a fetch starts; the row is redrawn after the
            // image is stored.
            if (cover == null) {
                // Without an image url the cover is fetched by uuid
                if (StringUtils3.isBlank(rssItem.getImgUrl())) {
                    CoverFetcher fetcher = new CoverFetcher();
                    fetcher.setCallback(new RssCoverTask(this, rssItem));
                    fetcher.execute(new String[]{rssItem.getUuid()});
                } else {
                    loadCover(rssItem.getImgUrl());
                }
            }
        }

        return cover;
    }

    private void loadCover(String imageUrl) {
        // No target view is passed; the listener saves the bitmap and refreshes the whole list.
        imageLoader.loadImage(imageUrl, null, new RssImageLoadListener(this, imageUrl));
    }

    @Override
    public void bindCover(ViewHolder holder, Bitmap bmp) {
        // Covers are cropped to fill, unlike the stretched newspaper and subject covers.
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.cover.setBackgroundResource(R.drawable.default_cover_bg);

        if (selectable) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        if (bmp != null) {
            holder.cover.setImageBitmap(bmp);
        } else {
            // Cleared, so a recycled view does not keep the previous item's cover.
            holder.cover.setImageBitmap(null);
        }

        holder.overlay.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void bindAddItem(ViewHolder holder) {
        holder.title.setText("");
        holder.title.setBackgroundResource(android.R.color.transparent);
        holder.overlay.setBackgroundResource(android.R.color.transparent);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.cover.setImageResource(com.fanzhou.R.drawable.bookshelf_add);
        holder.cover.setBackgroundResource(com.fanzhou.R.drawable.bookshelf_add_bg_xml);
        holder.badge.setVisibility(View.GONE);
    }

    @Override
    public void setupTouch(View optionBar) {
        // Touches on the option bar darken the row's overlay through RssTouchListener.
        optionBar.setOnTouchListener(new RssTouchListener(this));
    }
}
