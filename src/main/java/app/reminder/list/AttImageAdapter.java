/*
 * Backs a RecyclerView of attached images: each row loads an AttImage's local URL into a thumbnail
 * and can show a delete flag. Click and long-click listeners are copied into each view holder when
 * it is created. A tap on the delete flag goes through DeleteClickListener, which removes the
 * entry from the shared images list and refreshes the adapter. Set the listeners and the list
 * before the RecyclerView creates its rows.
 */
package app.reminder.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.AttImage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import app.reminder.util.ImageLoader;

public class AttImageAdapter extends RecyclerView.Adapter<AttImageAdapter.ImageViewHolder> {

    /**
     * Shared with DeleteClickListener through getImages, so removals made there change this same
     * list.
     */
    public List<AttImage> images;
    public Context context;
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;
    /**
     * Read on each bind. setDeletable does not refresh, so a change shows only on rows bound
     * afterwards.
     */
    public boolean deletable;

    public AttImageAdapter(Context context, List<AttImage> images) {
        this.context = context;
        this.images = images;
    }

    public static List<AttImage> getImages(AttImageAdapter adapter) {
        return adapter.images;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any images arrive.
        return images == null ? 0 : images.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_add, parent, false);
        // The listeners are captured here, so setting them later does not reach holders that
        // already exist.
        return new ImageViewHolder(view, itemClickListener, itemLongClickListener);
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setImages(List<AttImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        ImageLoader.load(context, holder.addedImage, images.get(position).getLocalUrl());
        //设置删除标记
        holder.deleteFlag.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // A fresh listener on each bind holds the position this row was bound at.
        holder.deleteFlag.setOnClickListener(new DeleteClickListener(AttImageAdapter.this,position));
    }

    @NBSInstrumented
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView addedImage;
        public ImageView deleteFlag;
        public ItemClickListener clickListener;
        public ItemLongClickListener longClickListener;

        public ImageViewHolder(View itemView, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(itemView);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            addedImage = (ImageView) itemView.findViewById(R.id.added_img_iv);
            deleteFlag = (ImageView) itemView.findViewById(R.id.del_img_flag);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press, so no click is delivered for it as well.
            return true;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

}
