/*
 * Shows a list of videos by name and highlights the row at selectedPosition. Each row gets a
 * CollectionClickListener, which updates the selection through the static accessors, refreshes the
 * list and reports the item to listener. The adapter keeps its own video list: setVideos copies
 * items into it instead of keeping the caller's list. setSelectedPosition both stores an index and
 * triggers a refresh.
 */
package video.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.videoplayer.R;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<VideoItem> videos;
    /**
     * Index into videos, 0 by default, so the first item shows as selected before any click;
     * setVideos does not change it.
     */
    public int selectedPosition = 0;
    public CollectionSelectListener listener;


    public CollectionAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
    }

    // 定义接口来传递选择事件
    public interface CollectionSelectListener {
        public void onVideoSelected(VideoItem videoItem);
    }

    public static int getSelectedIndex(CollectionAdapter adapter) {
        return adapter.selectedPosition;
    }

    public static CollectionSelectListener getListener(CollectionAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Unlike setSelectedPosition, this only stores the index, so the caller must refresh the list
     * itself.
     */
    public static int setSelectedIndex(CollectionAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        VideoItem item = videos.get(position);

        CollectionViewHolder.getTitleText(collectionViewHolder).setText(item.getName());

        if (selectedPosition == position) {
            CollectionViewHolder.getTitleText(collectionViewHolder).setTextColor(Color.parseColor("#0099FF"));
        } else {
            CollectionViewHolder.getTitleText(collectionViewHolder).setTextColor(Color.WHITE);
        }


        // 点击item
        CollectionViewHolder.getTitleText(collectionViewHolder).setOnClickListener(new CollectionClickListener(this, position, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes have no parent to build params
        // from, so RecyclerView supplies its default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_collection_view, null);
        return new CollectionViewHolder(view);
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item);
        }

        public static TextView getTitleText(CollectionViewHolder holder) {return holder.titleText;}
    }

    // 设置数据
    public void setVideos(List<VideoItem> videos) {
        // The list field is public, so it is recreated here if it was set to null.
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter.
        this.videos.clear();
        if (videos != null) {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    // 设置监听器
    public void setListener(CollectionSelectListener listener) {
        this.listener = listener;
    }
}
