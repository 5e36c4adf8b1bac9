/*
 * RecyclerView adapter for a row of image tiles where each ImageItem's select type picks one of
 * four layouts: add, gallery, take-photo, or a selected image with preview and delete.
 * onBindViewHolder attaches fresh click listeners on each bind. Preview and delete route through
 * ImageItemClickListener to the ImageSelectListener set by setListener, while the add, gallery and
 * camera tiles use separate listener classes built with this adapter, which can reach the listener
 * through getListenerOf. Selected images load from a server URL or a local file path, sized 72 dp
 * square.
 */
package app.group.listener2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.common.image.loader.ImageLoader;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageLoader imageHelper;

    /**
     * The list is held by reference, so callers that change it must notify the adapter themselves.
     */
    public final List<ImageItem> images;

    public Context context;

    public LayoutInflater inflater;

    @Override
    public int getItemCount() {
        // A null list yields zero items, so RecyclerView then never asks for view types or binds
        // rows.
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's select type becomes the view type that onCreateViewHolder compares against
        // SELECT_TYPE ordinals.
        return images.get(position).getSelectType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // New listeners replace any left on a recycled view, so a tile never keeps a handler from
        // its previous position.
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).addView.setOnClickListener(new PrimaryActionClickListener(this));
        }

        if (holder instanceof GalleryViewHolder) {
            ((GalleryViewHolder) holder).galleryView.setOnClickListener(new SecondaryActionClickListener(this));
        }

        if (holder instanceof TakePhotoViewHolder) {
            ((TakePhotoViewHolder) holder).takePhotoView.setOnClickListener(new ClickForwarder(this));
        }

        if (holder instanceof ImageViewHolder) {
            ImageViewHolder itemHolder = ((ImageViewHolder) holder);
            // The item is reassigned on each bind so preview and delete callbacks see the item now
            // at this position.
            itemHolder.item = images.get(position);
            String url;
            if (itemHolder.item.isFromServer()) {
                url = itemHolder.item.getImgUrl();
            } else {
                url = "file://" + itemHolder.item.getImagePath();
            }
            // Both sides use 72 dp converted to pixels for the current display.
            int width = DisplayUtils.dp2px(context, 72.0F);
            int height = DisplayUtils.dp2px(context, 72.0F);
            app.common.util.ImageLoader.load(context, url, itemHolder.imageView, R.drawable.ic_default_image,
                    R.drawable.ic_default_image, width, height);

            // The same listener class serves both views and tells them apart by view id in
            // onClick.
            itemHolder.imageView.setOnClickListener(new ImageItemClickListener(itemHolder));
            itemHolder.deleteButton.setOnClickListener(new ImageItemClickListener(itemHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int selectType) {
        RecyclerView.ViewHolder holder;
        View v;
        // A view type matching none of the add, gallery or take-photo ordinals falls through to
        // the selected-image layout.
        if (selectType == ImageItem.SELECT_TYPE.SELECT_TYPE_ADD.ordinal()) {
            v = inflater.inflate(R.layout.item_reply_add_image, parent, false);
            holder = new AddViewHolder(v);
        } else if (selectType == ImageItem.SELECT_TYPE.SELECT_TYPE_GALLERY.ordinal()) {
            v = inflater.inflate(R.layout.item_reply_gallery, parent, false);
            holder = new GalleryViewHolder(v);
        } else if (selectType == ImageItem.SELECT_TYPE.SELECT_TYPE_TAKE_PHOTO.ordinal()) {
            v = inflater.inflate(R.layout.item_reply_take_photo, parent, false);
            holder = new TakePhotoViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.item_reply_selected_image, parent, false);
            holder = new ImageViewHolder(v);
        }
        return holder;
    }

    /**
     * The inflater is created once from the given context and reused by every onCreateViewHolder
     * call.
     */
    public ImageSelectAdapter(Context context, List<ImageItem> images) {
        imageHelper = ImageLoader.getInstance();
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Views are looked up once per holder, while item changes on every bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageItem item;
        public final ImageView imageView;
        public final Button deleteButton;
        public final View itemView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.imageView = (ImageView) this.itemView.findViewById(R.id.ivImage);
            this.deleteButton = (Button) this.itemView.findViewById(R.id.btnDelete);
        }
    }

    public class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        public View takePhotoView;

        public TakePhotoViewHolder(View itemView) {
            super(itemView);
            takePhotoView = itemView;
        }
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public View galleryView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            this.galleryView = itemView;
        }
    }

    /**
     * Clicks are attached to the whole tile view, not to addIcon.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        public final ImageView addIcon;
        public View addView;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.addView = itemView;
            this.addIcon = (ImageView) addView.findViewById(R.id.ivAdd);
        }
    }

    /**
     * Callbacks supplied by the host. Preview and delete receive the holder, whose item identifies
     * the image that was hit.
     */
    public interface ImageSelectListener {
        public void onPreviewClick(ImageViewHolder holder);

        public void onDeleteClick(ImageViewHolder holder);

        public void onAddClick();

        public void onGalleryClick();

        public void onCameraClick();
    }

    /**
     * Must be set through setListener before a tile is clicked, since ImageItemClickListener calls
     * it directly.
     */
    public ImageSelectListener listener;

    @NBSInstrumented
    private final class ImageItemClickListener implements View.OnClickListener {
        ImageViewHolder holder;

        ImageItemClickListener(ImageViewHolder holderItem) {
            holder = holderItem;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Dispatch is by view id, so a view with any other id only runs the instrumentation
            // calls.
            int id = v.getId();
            if (id == R.id.ivAdd) {
                listener.onAddClick();
            } else if (id == R.id.ivImage) {
                listener.onPreviewClick(holder);
            } else if (id == R.id.btnDelete) {
                listener.onDeleteClick(holder);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    /**
     * Static access to the listener for the click classes that are built with this adapter.
     */
    public static ImageSelectListener getListenerOf(ImageSelectAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }
}
