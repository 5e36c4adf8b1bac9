/*
 * Lists playback speeds and highlights the row at selectedPosition. That index is a static field
 * shared by every SpeedAdapter instance, and it outlives each adapter. Each bound row gets a
 * SpeedClickListener, which checks and sets this shared index and reports the chosen item through
 * listener. selectPosition sets the index from outside and refreshes this adapter.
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
import com.elnoren.videoplayer.model.SpeedItem;

import java.util.List;

public class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<SpeedItem> speeds;
    public SpeedSelectListener listener;
    /**
     * Starts at 1, the second row; every instance highlights the same index because the field is
     * static.
     */
    public static int selectedPosition = 1; // 默认选中下标 1


    // 定义接口来传递选择事件
    public interface SpeedSelectListener {
        public void onSpeedSelected(int position, SpeedItem speedText);
    }

    public SpeedAdapter(Context context, List<SpeedItem> strings) {
        this.context = context;
        this.speeds = strings;
    }

    public static SpeedSelectListener getListener(SpeedAdapter adapter) {
        return adapter.listener;
    }

    /**
     * These static accessors let SpeedClickListener read and change the shared index; the setter
     * does not refresh the list.
     */
    public static int getSelectedPosition() {
        return selectedPosition;
    }

    public static int setSelectedPosition(int position) {
        selectedPosition = position;
        return position;
    }

    public void selectPosition(int i) {
        selectedPosition = i;
        // Refreshes only this adapter; other instances keep their old highlight until they are
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return speeds == null ? 0 : speeds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SpeedViewHolder speedViewHolder = (SpeedViewHolder) holder;
        SpeedItem speedItem = speeds.get(position);

        speedViewHolder.speedText.setText(speedItem.getName());

        if (selectedPosition == position) {
            speedViewHolder.speedText.setTextColor(Color.parseColor("#0099ff"));
        } else {
            speedViewHolder.speedText.setTextColor(Color.WHITE);
        }

        // The click handler covers the whole row and captures the position at bind time.
        speedViewHolder.itemView.setOnClickListener(new SpeedClickListener(this, position, speedItem));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout attributes have no parent to build params
        // from, so RecyclerView supplies its default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_speed, null);
        return new SpeedViewHolder(view);
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        public TextView speedText;
        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            speedText = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }

    // 设置监听器
    public void setListener(SpeedSelectListener listener) {
        this.listener = listener;
    }
}
