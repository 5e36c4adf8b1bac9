/*
 * Adapts a list of photo folders into list rows, each showing a cover thumbnail, the folder name,
 * a photo count and a selection mark. getView reuses rows through a view holder stored in the
 * row's tag and asks the shared ImageLoader to fill the cover from the folder's first photo.
 */
package photopicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.cache.ImageFileUtils;
import app.image.cache.ImageLoader;

import com.elnoren.email.R;
import com.elnoren.email.photopicker.beans.Photo;
import com.elnoren.email.photopicker.beans.PhotoFolder;

import java.util.List;

/**
 * 文件夹列表Adapter
 */
public class FolderAdapter extends BaseAdapter {

    public Context context;
    public List<PhotoFolder> folders;
    public int thumbSize;

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        this.folders = folders;
        this.context = context;
        // Thumbnails are requested as 90 dp squares, converted once to pixels and used as both
        // width and height.
        thumbSize = ImageFileUtils.dp2px(context, 90.0F);
    }

    @Override
    public int getCount() {
        if (folders == null) return 0;

        return folders.size();
    }

    @Override
    public PhotoFolder getItem(int position){
        // A null or empty list yields null. Any other out-of-range position throws from List.get.
        if (folders == null||folders.size()==0) return null;

        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;

        // Views are looked up with findViewById only when a row is first inflated. Recycled rows
        // get their holder back from the tag set below.
        if (convertView == null){
            holder = new FolderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);
            FolderViewHolder.setImageView(holder, (ImageView)convertView.findViewById(R.id.imageview_folder_img));
            FolderViewHolder.setNameView(holder, (TextView)convertView.findViewById(R.id.textview_folder_name));
            FolderViewHolder.setCountView(holder, (TextView) convertView.findViewById(R.id.textview_photo_num));
            FolderViewHolder.setSelectView(holder, (ImageView)convertView.findViewById(R.id.imageview_folder_select));

            // Storing the holder in the tag is what lets the else branch skip the lookups.
            convertView.setTag(holder);
        }else{
            holder = (FolderViewHolder)convertView.getTag();
        }

        PhotoFolder folder = this.getItem(position);
        if (folder == null) return convertView;
        // The cover comes from the first photo, so a folder with no photos is returned without
        // binding.
        if(folder.getPhotoList()==null||folder.getPhotoList().size()==0) return convertView;
        //初始设置为图片加载图片，如果有列表则显示为第一张照片的缩略图
        FolderViewHolder.getSelectView(holder).setVisibility(View.GONE);
        // Every bind resets the placeholder image and hides the mark before applying this folder's
        // state, because a recycled row still carries the previous folder's values.
        FolderViewHolder.getImageView(holder).setImageResource(R.mipmap.ic_photo_loading);
        if(folder.isSelected()){
            FolderViewHolder.getSelectView(holder).setVisibility(View.VISIBLE);
        }

        FolderViewHolder.getNameView(holder).setText(folder.getName());
        // The count is the photo list size followed by the unit character, so three photos show as
        // "3张".
        FolderViewHolder.getCountView(holder).setText(folder.getPhotoList().size()+"张");

        // Loads the first photo's path at thumbSize by thumbSize into the cover view.
        ImageLoader.getInstance(context).display(folder.getPhotoList().get(0).getPath(),
                FolderViewHolder.getImageView(holder), thumbSize, thumbSize);

        return convertView;
    }

    /**
     * Caches a row's four child views. The static accessors take the holder as their first
     * argument.
     */
    private static class FolderViewHolder{

        public ImageView imageView;//封面图
        public TextView nameView;//文件夹名字
        public TextView countView;//文件夹中图片数量
        public ImageView selectView;//勾选标识

        public static ImageView getImageView(FolderViewHolder holder) {
            return holder.imageView;
        }

        public static ImageView setImageView(FolderViewHolder holder, ImageView imageView) {
            holder.imageView = imageView;
            return imageView;
        }

        public static TextView getNameView(FolderViewHolder holder) {
            return holder.nameView;
        }

        public static TextView setNameView(FolderViewHolder holder, TextView nameView) {
            holder.nameView = nameView;
            return nameView;
        }

        public static TextView getCountView(FolderViewHolder holder) {
            return holder.countView;
        }

        public static TextView setCountView(FolderViewHolder holder, TextView countView) {
            holder.countView = countView;
            return countView;
        }

        public static ImageView getSelectView(FolderViewHolder holder) {
            return holder.selectView;
        }

        public static ImageView setSelectView(FolderViewHolder holder, ImageView selectView) {
            holder.selectView = selectView;
            return selectView;
        }
    }
}
