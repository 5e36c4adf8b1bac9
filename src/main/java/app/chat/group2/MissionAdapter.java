/*
 * List adapter for course mission rows. Each row shows an icon, three name fields, and an unread
 * tip. Rows reuse a ViewHolder stored in the view's tag. Icons load through ImageLoader from a URL
 * whose size placeholders are filled in. A cached file is used instead when one exists, and
 * ImageSaveListener is told which case applies and the cache path. hideTipAt can clear one row's
 * tip in place, without a full rebind.
 */
package app.chat.group2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.util.StringUtils3;

import com.elnoren.mobile.chat.bean.MissionStatusBean;
import com.fanzhou.R;

import java.io.File;
import java.util.List;

public class MissionAdapter extends BaseAdapter {
    /**
     * Placeholder shown before, and instead of, a loaded icon.
     */
    public int defaultIconRes = R.drawable.ic_elnoren_default;
    public List<MissionStatusBean.MissionItem> items;
    public Context context;
    /**
     * Pixel sizes read once in the constructor from dimension resources, then put into each icon
     * URL.
     */
    public int imageWidth;
    public int imageHeight;

    public MissionAdapter(Context context, List<MissionStatusBean.MissionItem> items) {
        this.items = items;
        this.context = context;
        this.imageWidth = context.getResources().getDimensionPixelSize(com.elnoren.mobile.R.dimen.downloadcenter_itemicon_width);
        this.imageHeight = context.getResources().getDimensionPixelSize(com.elnoren.mobile.R.dimen.downloadcenter_itemicon_height);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.item_coursemission, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view without a ViewHolder tag is returned as it is, without binding.
        if (holder == null) {
            return view;
        }

        MissionStatusBean.MissionItem item = items.get(i);
        loadIcon(holder.icon, item.getPicUrl());
        holder.title.setText(item.getNameOne());
        holder.from.setText(item.getNameTwo());
        holder.tag.setText(item.getNameThree());
        // The tip shows unless isLook is exactly 1. For example, 0 or 2 both show it.
        holder.tip.setVisibility(item.getIsLook() == 1? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Hides the tip of one row directly in the ListView, so the row changes without
     * notifyDataSetChanged. Positions off screen are skipped, and their stored item is not changed
     * here.
     */
    public void hideTipAt(int position, ListView listView) {
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (position < start || position > end) {
            return;
        }
        // Child views are indexed from the first visible row. For example, with first visible 10
        // and position 13, child index 3 is used.
        int index = position - start;
        View view = listView.getChildAt(index);
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            return;
        }
        holder.tip.setVisibility(View.GONE);
    }

    private void hideTimeView(ViewHolder holder) {
        holder.time.setVisibility(View.GONE);
    }

    private void loadIcon(final ImageView image, String url) {
        // Reset to the default first, so a recycled row does not keep the previous row's icon
        // while loading or when the URL is empty.
        image.setImageResource(defaultIconRes);
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        // Placeholders become the pixel sizes. For example, width 120 turns "{WIDTH}" into "120".
        url = url.replace("{WIDTH}", "" + imageWidth);
        url = url.replace("{HEIGHT}", "" + imageHeight);
        // Prefer the locally cached copy when it exists
        String path = FileUtils2.getCachePath(url);
        File file = new File(path);
        boolean fromCache = false;
        // When the cached file exists, the URL is replaced with a file URI and fromCache is set,
        // so the listener knows the image came from disk.
        if (file.exists()) {
            url = Uri.fromFile(file).toString();
            fromCache = true;
        }
        final boolean finalFromCache = fromCache;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the bitmap's
        // memory but drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageOptions options1 = new ImageOptions.ImageOptionsBuilder()
                .setDecodingOptions(options).setCacheEnabled(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, image, options1,
                new ImageSaveListener(this, finalFromCache, path),
                null);
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView from;
        public TextView tag;
        public TextView time;
        public TextView tip;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(com.elnoren.mobile.R.id.img_icon);
            title = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTitle);
            from = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvFrom);
            tag = (TextView) view.findViewById(R.id.tvTag);
            time = (TextView) view.findViewById(R.id.tvTime);
            tip = (TextView) view.findViewById(com.elnoren.mobile.R.id.tv_mission_tip);
        }
    }

}
