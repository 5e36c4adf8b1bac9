/*
 * Adapts a list of photos into grid cells: square thumbnails loaded through the shared ImageLoader
 * and, when enabled, a camera tile inserted at position 0. In mode 1 each photo cell shows a
 * checkmark and mask driven by selectedPaths, and a shared click listener toggles entries in that
 * same list. setMode(1) has to run before photo cells are bound or clicked, because it creates
 * both the list and the listener. The static accessors exist for PhotoClickListener, which reads
 * maxCount, context and selectionListener through them.
 */
package photopicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.cache.ImageFileUtils;
import app.image.cache.ImageLoader;

import com.elnoren.email.R;
import com.elnoren.email.photopicker.beans.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * A view adapter for rendering photos in a grid.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface SelectionListener{
        void onSelectionChanged();
    }

    /**
     * These are the values getItemViewType returns. They must stay within 0 to getViewTypeCount()
     * - 1, which is 2 here.
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PHOTO = 1;

    public Context context;
    public List<Photo> photos;
    public boolean showCamera = false;
    public int itemSize;
    public List<String> selectedPaths;
    public int mode = 0;//0：简单照片列表  1：需要勾选
    public View.OnClickListener clickListener;
    public int maxCount = 9;//默认最多可选9张照片
    public SelectionListener selectionListener;

    public PhotoAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
        //动态获取item大小：屏幕宽度减去4dp后三等分
        itemSize = (ImageFileUtils.getScreenWidth(this.context) - ImageFileUtils.dp2px(this.context, 4.0F)) / 3;
    }

    public static List getSelectedPathsOf(PhotoAdapter adapter) {
        return adapter.selectedPaths;
    }

    public static int getMaxCount(PhotoAdapter adapter) {
        return adapter.maxCount;
    }

    public static Context getContext(PhotoAdapter adapter) {
        return adapter.context;
    }

    public static SelectionListener getSelectionListener(PhotoAdapter adapter) {
        return adapter.selectionListener;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this does no null check, so photos must be set before the grid asks for
        // a count.
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        if (photos==null||photos.size()==0)return null;

        return photos.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, from an empty or null list, is treated as a photo cell.
        if (getItem(position) != null && getItem(position).isCamera()) {
            return TYPE_CAMERA;
        }
        return TYPE_PHOTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View itemLayout = null;
        final PhotoViewHolder holder;
        //根据条目不同显示不同的布局
        if (getItemViewType(position) == TYPE_CAMERA) {
            itemLayout = inflater.inflate(R.layout.item_camera_layout, null);
            //设置正方形的参数
            itemLayout.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            itemLayout.setTag(null);
        } else {
            // Because there are two view types, a non-null convertView at a photo position comes
            // from the photo pool and already holds a PhotoViewHolder tag.
            if (convertView == null) {
                holder = new PhotoViewHolder();
                itemLayout = inflater.inflate(R.layout.item_photo_layout, null);
                PhotoViewHolder.setImageView(holder, (ImageView)itemLayout.findViewById(R.id.imageview_photo));
                PhotoViewHolder.setCheckmarkView(holder, (ImageView)itemLayout.findViewById(R.id.checkmark));
                PhotoViewHolder.setMaskView(holder, itemLayout.findViewById(R.id.mask));
                PhotoViewHolder.setWrapLayout(holder, (FrameLayout)itemLayout.findViewById(R.id.wrap_layout));
                itemLayout.setTag(holder);
            } else {
                itemLayout = convertView;
                holder = (PhotoViewHolder) itemLayout.getTag();
            }

            //设置加载中占位图
            PhotoViewHolder.getImageView(holder).setImageResource(R.mipmap.ic_photo_loading);
            Photo photo = getItem(position);
            //真实的显示需要根据模式和选中图片的状态决定
            //简单模式不显示勾选标识
            if(this.mode == 1) {
                // The listener searches the clicked wrap layout for the image, mask and checkmark
                // views, so the wrap layout must contain all three.
                PhotoViewHolder.getWrapLayout(holder).setOnClickListener(clickListener);
                // The path stored in the tag is how PhotoClickListener knows which photo was
                // tapped.
                PhotoViewHolder.getImageView(holder).setTag(photo.getPath());
                //显示勾选标识
                PhotoViewHolder.getCheckmarkView(holder).setVisibility(View.VISIBLE);
                // Selection state is reapplied on every bind because recycled cells keep the
                // previous photo's checkmark and mask.
                if (selectedPaths != null && selectedPaths.contains(photo.getPath())) {
                    PhotoViewHolder.getCheckmarkView(holder).setSelected(true);
                    PhotoViewHolder.getMaskView(holder).setVisibility(View.VISIBLE);
                } else {
                    PhotoViewHolder.getCheckmarkView(holder).setSelected(false);
                    PhotoViewHolder.getMaskView(holder).setVisibility(View.GONE);
                }
            }else{
                //不需要显示勾选标注
                PhotoViewHolder.getCheckmarkView(holder).setVisibility(View.GONE);
            }

            //异步加载照片缩略图
            ImageLoader.getInstance(context).display(photo.getPath(),
                    PhotoViewHolder.getImageView(holder), itemSize, itemSize);
        }

        return itemLayout;
    }

    /**
     * Creates a new empty list each time, so calling setMode(1) again clears any earlier
     * selection.
     */
    private void initSelection() {
        selectedPaths = new ArrayList<>();
        //默认点击事件实现
        clickListener = new PhotoClickListener(this);
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean b) {
        showCamera = b;
        //如果需要显示相机，则在头部添加一个代表相机的图标
        if (showCamera) {
            // The camera entry has a null path and is inserted at index 0 of the list this adapter
            // holds, which shifts every photo one position down.
            Photo camera = new Photo(null);
            camera.setIsCamera(true);
            photos.add(0, camera);
        }
    }

    public void setMode(int mode){
        this.mode = mode;

        // Only mode 1 creates selectedPaths and clickListener. In other modes both stay null
        // unless set earlier.
        if (this.mode == 1){
            initSelection();
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSelectionListener(SelectionListener listener){
        this.selectionListener = listener;
    }

    /**
     * Returns the live list rather than a copy, and PhotoClickListener changes selection by
     * mutating it directly.
     */
    public List<String> getSelectedPaths(){
        return selectedPaths;
    }

    /**
     * Caches a photo cell's child views. The static accessors take the holder as their first
     * argument.
     */
    private static class PhotoViewHolder{
        public ImageView imageView;
        public ImageView checkmarkView;
        public FrameLayout wrapLayout;
        public View maskView;

        public static ImageView getImageView(PhotoViewHolder holder) {
            return holder.imageView;
        }

        public static ImageView setImageView(PhotoViewHolder holder, ImageView imageView) {
            holder.imageView = imageView;
            return imageView;
        }

        public static ImageView getCheckmarkView(PhotoViewHolder holder) {
            return holder.checkmarkView;
        }

        public static ImageView setCheckmarkView(PhotoViewHolder holder, ImageView checkmarkView) {
            holder.checkmarkView = checkmarkView;
            return checkmarkView;
        }

        public static FrameLayout getWrapLayout(PhotoViewHolder holder) {
            return holder.wrapLayout;
        }

        public static FrameLayout setWrapLayout(PhotoViewHolder holder, FrameLayout wrapLayout) {
            holder.wrapLayout = wrapLayout;
            return wrapLayout;
        }

        public static View getMaskView(PhotoViewHolder holder) {
            return holder.maskView;
        }

        public static View setMaskView(PhotoViewHolder holder, View maskView) {
            holder.maskView = maskView;
            return maskView;
        }
    }
}
