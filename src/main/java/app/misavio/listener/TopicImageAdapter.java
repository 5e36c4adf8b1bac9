/*
 * Feeds a TopicGridView with image thumbnails and an add tile. getView recycles rows through a
 * tag-held ViewHolder. The add tile's click and each image's delete click are wired to listener
 * objects built with this adapter, which reach the SelectionListener through getListener.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.List;

import app.common.util.StringUtils2;

public class TopicImageAdapter implements TopicGridView.GridAdapter {

    public SelectionListener listener;
    public Context context;
    public LayoutInflater inflater;
    public List<ImageItem> items;

    public TopicImageAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public static SelectionListener getListener(TopicImageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final View convertView, final int position) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_activity_select_img, null);
            holder.image = (ImageView) view.findViewById(R.id.item_grid_image);
            holder.deleteButton = view.findViewById(R.id.ivDelete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final ImageItem item = items.get(position);
        // The add placeholder hides the delete button and shows the add icon. Every other item
        // gets an image and a visible delete button, so recycled rows are reset in both
        // directions.
        if (item.getSelectType() == ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal()) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.topic_img_add);
            holder.image.setOnClickListener(new ViewClickListener(this));
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            bindItem(item, holder, position);
        }

        return view;
    }

    private void bindItem(ImageItem item, ViewHolder holder, int position) {
        String iconUrl = null;
        if (item.isFromServer()) {
            iconUrl = item.getImgUrl();
        } else {
            String thumbnailPath = item.getThumbnailPath();
            if (StringUtils2.isEmpty(thumbnailPath)) {
                thumbnailPath = item.getImagePath();
            } else {
                File temp = new File(thumbnailPath);
                if (!temp.exists()) {
                    thumbnailPath = item.getImagePath();
                }
            }
            iconUrl = "file://" + thumbnailPath;
        }
        com.bumptech.glide.Glide.with(context).load(iconUrl).into(holder.image);
        holder.image.setBackgroundResource(R.drawable.ic_topic_image_border);
        // The delete listener is rebuilt on every bind, so it carries the row's current position
        // and not one from an earlier bind of the recycled view.
        holder.deleteButton.setOnClickListener(new PositionClickListener(this, position));
    }


    public class ViewHolder {
        public ImageView image;
        public View deleteButton;
    }

    /**
     * onAdd serves the add tile; onDelete receives the position of the image whose delete button
     * was pressed.
     */
    public interface SelectionListener {
        public void onAdd();

        public void onDelete(int position);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
