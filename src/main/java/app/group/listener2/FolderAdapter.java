/*
 * A list adapter that shows image folders (buckets) for the album picker. Each row shows the
 * bucket's name and count, a cover taken from the bucket's last image, and a tip marking the
 * bucket whose position matches AlbumPickerFragment's static currentBucketIndex. Rows reuse
 * inflated views through a holder kept in the view's tag. The constructor reads display metrics
 * from the context, so that context must be an Activity.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageBucket;
import com.fanzhou.common.ImageItem;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    public final String tag = FolderAdapter.class.getSimpleName();
    public Context context;
    public List<ImageBucket> buckets;
    public DisplayMetrics displayMetrics;

    public FolderAdapter(Context context, List<ImageBucket> list) {
        this.context = context;
        this.displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(this.displayMetrics);
        this.buckets = list;
    }

    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not asked for any row then.
        return (this.buckets == null || this.buckets.isEmpty()) ? 0 : this.buckets.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        String path;
        ViewHolder holder;

        if (view == null) {
            // Inflated with a null parent, so the layout's root layout params are not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.plugin_camera_select_folder, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) view.findViewById(R.id.ivFolderCover);
            holder.folderName = (TextView) view.findViewById(R.id.folderName);
            holder.fileCount = (TextView) view.findViewById(R.id.filenum);
            // Cover scaling is set once, at inflation; recycled rows keep it.
            holder.cover.setAdjustViewBounds(true);
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.selectedTip = (ImageView) view.findViewById(R.id.selected_tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageBucket item = this.buckets.get(position);
        if (item != null) {
            List<ImageItem> imageList = item.getImageList();
            // Use the last image of the bucket as its cover
            if (imageList == null || imageList.isEmpty()) {
                // A bucket with no images gets a fixed, non-empty marker path, so it takes the
                // image-loader branch below, not the no-pictures placeholder.
                path = "android_hybrid_camera_default";
            } else {
                path = imageList.get(imageList.size() - 1).getImagePath();
            }
            holder.folderName.setText(item.getBucketName());
            holder.fileCount.setText(item.getCount() + "");
        } else {
            // A null bucket gives an empty path, which shows the no-pictures drawable, but the
            // name and count keep whatever the recycled row last held.
            path = "";
        }

        // Only the current bucket shows the tip.
        if (AlbumPickerFragment.currentBucketIndex == position) {
            holder.selectedTip.setVisibility(View.VISIBLE);
        } else {
            holder.selectedTip.setVisibility(View.GONE);
        }

        if (StringUtils3.isEmpty(path)) {
            holder.cover.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            String uri = ImageDownloader.Scheme.FILE.wrap(path);
            com.bumptech.glide.Glide.with(this.context).load(uri).into(holder.cover);
        }
        return view;
    }

    private class ViewHolder {
        public ImageView cover;
        public ImageView selectedTip;
        public TextView folderName;
        public TextView fileCount;

        public ViewHolder() {
        }
    }
}
