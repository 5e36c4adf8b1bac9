/*
 * Supplies image thumbnails to a TopicGridView, reusing each cell's child views through a holder
 * kept in the view tag. Every bind attaches a ForwardItemClickListener to the delete icon and a
 * ClickItemListener to the image, both built with this adapter and the cell position. The static
 * getListener exposes the ImageActionListener registered through setListener.
 */
package app.chat.forward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.fanzhou.common.ImageItem;

import java.util.List;

import app.common.util.ImageLoader;
import com.bumptech.glide.Glide;

public class ImageGridAdapter implements TopicGridView.GridAdapter {
    public Context context;
    public List<ImageItem> images;
    public LayoutInflater inflater;
    /**
     * Null until setListener is called.
     */
    public ImageActionListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    public static ImageActionListener getListener(ImageGridAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // The count reads the backing list directly, so changes to that list appear on the next
        // refresh.
        return images.size();
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    class ImageViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
    }

    interface ImageActionListener {
        void onDelete(int position);

        void onPreview(int position);
    }

    @Override
    public View getView(View convertView, int position) {
        ImageViewHolder holder;
        // A new cell is inflated and its child views are cached in the tag; a recycled cell reuses
        // the cached holder instead of searching again.
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.item_topicimg_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        ImageItem item = images.get(position);
        // Listeners are recreated on every bind so that a recycled cell reports its current
        // position, not the one it was first built for.
        holder.deleteView.setOnClickListener(new ForwardItemClickListener(this, position));
        holder.imageView.setOnClickListener(new ClickItemListener(this, position));

        String url = item.isFromServer() ? item.getImgUrl() : "file://" + item.getImagePath();
        if (url.startsWith("file://")) {
            Glide.with(context).load(url).into(holder.imageView);
        } else {
            ImageLoader.loadImage(context, url, holder.imageView, R.drawable.ic_default_image);
        }

        return convertView;
    }

}
