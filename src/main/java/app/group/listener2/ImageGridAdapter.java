/*
 * RecyclerView adapter for an image picker grid in which a null entry in the item list is drawn as
 * a camera cell and every other entry as a square thumbnail. Cell height is a third of the screen
 * width, and thumbnails load through Glide from a local file path. Selection state is not kept
 * here: each thumbnail bind asks the SelectionListener whether its item is selected. Taps are
 * handed to listener objects built from the holder and position, which call back through the
 * static accessors.
 */
package app.group.listener2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elnoren.mobile.R;
import com.fanzhou.common.ImageItem;

import app.common.util.DisplayUtils;
import app.core.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a null item, drawn with the camera layout.
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * 图片选中的监听回调
     */
    public interface SelectionListener {
        void onCheckChanged(CheckBox cb, View itemView, int position, boolean isChecked);

        void onImageClick(int position);

        void onCameraClick();

        /**
         * Asked on every thumbnail bind while checkMode is false; the answer drives the mask and
         * the checkbox.
         */
        boolean isSelected(ImageItem item);

        /** The camera cell's other version names its tap a clear. */
        default void onClear() { onCameraClick(); }
    }

    /**
     * May be null; bind then treats every item as unselected, and tap listeners skip the call.
     */
    public SelectionListener listener;
    /**
     * Assigned directly from the caller, so later changes to that list appear here after refresh.
     */
    public ArrayList<ImageItem> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Cell edge in pixels, fixed at construction; e.g. a 1080-pixel-wide screen gives 360.
     */
    public int itemSize;

    /**
     * When true, bind hides the selection area; it is shown only while this is false.
     */
    public boolean checkMode = true;

    public ImageGridAdapter(Context context, ArrayList<ImageItem> items) {
        super();
        this.context = context;
        this.items = items;
        itemSize = DisplayUtils.getScreenWidth(context) / 3; //设置图片的显示大小
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessors let the separate listener classes, such as ImageItemClickListener, read
     * adapter state through a holder.
     */
    public static int getItemSize(ImageGridAdapter adapter) {
        return adapter.itemSize;
    }

    public static SelectionListener getListener(ImageGridAdapter adapter) {
        return adapter.listener;
    }

    public static boolean isCheckMode(ImageGridAdapter adapter) {
        return adapter.checkMode;
    }

    public static ArrayList getItems(ImageGridAdapter adapter) {
        return adapter.items;
    }

    public static Context getContext(ImageGridAdapter adapter) {
        return adapter.context;
    }

    public ImageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot marks the camera cell; e.g. the list [null, a, b] gives a camera cell at 0
        // and thumbnails at 1 and 2.
        if (getItem(position) == null) {
            return TYPE_CAMERA;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the bind path, matching the layout chosen in
        // onCreateViewHolder.
        if (holder instanceof CameraViewHolder) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            cameraViewHolder.bindCamera();
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = inflater.inflate(R.layout.adapter_camera_item, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_image_list_item, parent, false);
            return new ImageViewHolder(view);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // A null list is replaced with a new empty one before notifying, so later reads
        // of items do not hit null.
        if (items == null) {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setCheckMode(boolean flag) {
        this.checkMode = flag;
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        public final ImageGridAdapter adapter = ImageGridAdapter.this;
        public View root;

        public CameraViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }

        public void bindCamera() {
            // Each bind resets the height to itemSize and installs a fresh click listener, so a
            // recycled view keeps no stale handler.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            // Clears any tag a recycled view may still carry.
            root.setTag(null);
            root.setOnClickListener(new CameraClickListener(this));
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the item click listeners
        public final ImageGridAdapter adapter = ImageGridAdapter.this;
        public View root;
        public ImageView thumb;
        public View mask;
        public View selectArea;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            thumb = (ImageView) root.findViewById(R.id.iv_thumb);
            mask = root.findViewById(R.id.mask);
            selectArea = root.findViewById(R.id.rlCbSelect);
            checkBox = (CheckBox) root.findViewById(R.id.cbSelect);
            // Height is set once here, unlike the camera cell, which resets it on every bind.
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        }

        public void bind(final int position) {
            // Hidden first so a recycled cell does not keep an earlier selection area; it is shown
            // again below only when checkMode is false.
            selectArea.setVisibility(View.GONE);
            final ImageItem item = getItem(position);
            // A new listener per bind carries the position being bound now.
            thumb.setOnClickListener(new ImageItemClickListener(this, position));
            if (!checkMode) {
                selectArea.setOnClickListener(new CheckBoxClickListener(this, position));

                boolean selected = false;
                // Without a listener every thumbnail shows as unselected.
                if (listener != null) selected = listener.isSelected(item);

                // Mask and checkbox both mirror the listener's answer, so a recycled cell matches
                // the current selection.
                if (selected) {
                    mask.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                } else {
                    mask.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
                selectArea.setVisibility(View.VISIBLE);
            }

            String path;
            // The thumbnail path is preferred and falls back to the full image path when it is
            // empty or names a missing file; e.g. a thumbnail path whose file is gone makes the
            // image path load instead.
            if (items != null && items.size() > position) {
                path = item.getThumbnailPath();
                if (StringUtil.isEmpty(path)) {
                    path = item.getImagePath();
                } else {
                    File f = new File(path);
                    if (!f.exists()) path = item.getImagePath();
                }
            } else {
                // Used only when position is past the end of the list.
                path = "camera_default";
            }

            int requestSize = itemSize;
            // Turns the path into a file URI string before loading.
            path = "file://" + path;
            // Glide scales the image to itemSize by itemSize, e.g. 360 by 360, and shows the
            // default image placeholder until it loads.
            Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_default_image)
                            .override(requestSize, requestSize))
                    .load(path)
                    .into(thumb);
        }
    }
}
