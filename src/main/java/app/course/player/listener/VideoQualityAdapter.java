/*
 * RecyclerView adapter for a single-select list of strings such as clarities or lines. It keeps
 * its own copy of the strings and one selected index, and highlights the selected row by text
 * color. Each bound row gets a QualityItemClickListener that updates the index, redraws the list
 * and reports the pick to the QualitySelectListener.
 */
package app.course.player.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

public class VideoQualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Owned list: the constructor and setItems copy elements into it instead of keeping the
     * caller's list.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Index into items of the highlighted row; it starts at 0 even when items is empty.
     */
    public int selectedIndex = 0;
    public QualitySelectListener listener;

    public VideoQualityAdapter(Context context) {
        this.context = context;
    }

    public VideoQualityAdapter(Context context, List<String> items) {
        this.context = context;
        if (null != items) {
            this.items.addAll(items);
        }
    }

    /**
     * Static setter used by the row click handler. It stores the index as given and returns it
     * back.
     */
    public static int assignSelectedIndex(VideoQualityAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static QualitySelectListener getListener(VideoQualityAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Callers need the index to lie inside the list, because items.get throws
     * IndexOutOfBoundsException otherwise, for example on an empty list with the default index 0.
     */
    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex > items.size()) {
            this.selectedIndex = 0;
        } else {
            this.selectedIndex = selectedIndex;
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final String item = items.get(position);
        if (holder instanceof QualityViewHolder) {
            QualityViewHolder qualityHolder = (QualityViewHolder) holder;
            bindQualityItem(qualityHolder, item, position);
        }

        holder.itemView.setOnClickListener(new QualityItemClickListener(this, position, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_quality_item, null);
        return new QualityViewHolder(itemView);
    }

    /**
     * 更新列表数据
     *
     * @param items  数据列表
     */
    public void setItems(List<String> items){
        // Because the list is cleared first, a null argument empties it instead of keeping the old
        // items.
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        // An index at or past the new size is reset to 0.
        if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 0;
        }
        // A full redraw rebinds every row, so each row gets a fresh click handler for its new
        // text.
        this.notifyDataSetChanged();
    }

    //绑定清晰度item数据
    private void bindQualityItem(QualityViewHolder holder, String item, int position) {
        // Selected and unselected rows share the same background shape and differ only in text
        // color.
        if (position == selectedIndex) {
            // 被选中
            holder.label.setBackgroundResource(R.drawable.video_quality_gray_shape);
            holder.label.setTextColor(context.getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
        } else {
            holder.label.setBackgroundResource(R.drawable.video_quality_gray_shape);
            holder.label.setTextColor(context.getResources().getColor(com.elnoren.mobile.R.color.color_777777));
        }

        holder.label.setText(item);
    }

    public void setListener(QualitySelectListener listener) {
        this.listener = listener;
    }

    private class QualityViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public QualityViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(com.baidu.ocr.ui.R.id.text);
        }
    }

    public interface QualitySelectListener {

        /**
         * 清晰度或线路点击事件通知
         *
         * @param position 点击条目的下标
         * @param item     清晰度或线路文字
         */
        void onItemSelected(int position, String item);
    }
}
