/*
 * Shows the weekday choices for a reminder cycle as RecyclerView rows with a name and a selected
 * marker. Every row shares one WeekItemClickListener, which reads the position from the row tag
 * and asks the adapter for its OnWeekClickListener at click time. That listener decides what a
 * click changes, and the adapter only reflects the select field on the next bind.
 */
package app.wifi.remind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.media.ListUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.WeekBean;

import java.util.ArrayList;
import java.util.List;

public class WeekCycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor argument replaces this initial list and must not be null, because
     * getItemCount reads its size.
     */
    public List<WeekBean> weeks = new ArrayList<>();
    public OnWeekClickListener listener;
    public View.OnClickListener itemClickListener = new WeekItemClickListener(this);

    public WeekCycleAdapter(List<WeekBean> weeks) {
        this.weeks = weeks;
    }

    public static OnWeekClickListener getListener(WeekCycleAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeekViewHolder viewHolder = (WeekViewHolder) holder;
        if (!ListUtils.isEmpty(weeks)) {
            WeekBean weekBean = weeks.get(position);
            viewHolder.getNameView().setText(weekBean.getName());
            // Only a select value of 1 sets the marker's selected state and any other value clears
            // it, so a rebind after a click redraws the marker.
            viewHolder.getSelectedView().setSelected(weekBean.getSelect() == 1);
            // WeekItemClickListener casts this tag back to a position, so rows must be rebound
            // after list changes for it to stay accurate.
            viewHolder.getRoot().setTag(position);
            viewHolder.getRoot().setOnClickListener(itemClickListener);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_remind_cycle, parent, false);
        return new WeekViewHolder(itemView);
    }

    public void setListener(OnWeekClickListener listener) {
        this.listener = listener;
    }

    private static class WeekViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView nameView;
        public ImageView selectedView;

        public WeekViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            nameView = itemView.findViewById(R.id.cycleTv);
            selectedView = itemView.findViewById(R.id.selectorIv);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getSelectedView() {
            return selectedView;
        }

        public View getRoot() {
            return root;
        }
    }

    public interface OnWeekClickListener {
        void onItemClick(int position);
    }
}
