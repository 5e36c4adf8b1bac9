/*
 * RecyclerView adapter for video quality labels with a single selected position. selectItem
 * records the choice, isSelected reports it, and bindItem colors each row from that state. A null
 * items list gives an empty adapter.
 */
package app.video.listener2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> items;

    /**
     * Holds at most one true entry after any selectItem call.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();


    public QualityAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    private class QualityViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        QualityViewHolder(View itemView) {
            super(itemView);
            // The label is looked up once per holder and reused on every bind.
            label = (TextView) itemView.findViewById(com.baidu.ocr.ui.R.id.text);
        }
    }


    /**
     * The selected row gets the blue text color and the others gray; the text is set on every
     * bind, so recycled holders show the right item.
     */
    private void bindItem(final QualityViewHolder holder, String item, final int position) {
        if(isSelected(position)) {
            holder.label.setBackgroundResource(R.drawable.video_quality_gray_shape);
            holder.label.setTextColor(context.getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
        } else {
            holder.label.setBackgroundResource(R.drawable.video_quality_gray_shape);
            holder.label.setTextColor(context.getResources().getColor(com.elnoren.mobile.R.color.color_777777));
        }
        holder.label.setText(item);
    }

    public boolean isSelected(int position) {
        if(selectedPositions!=null){
            // SparseBooleanArray returns false for absent keys, so never-selected rows read as
            // unselected.
            return selectedPositions.get(position);
        }else{
            return false;
        }
    }

    /**
     * Clearing first keeps a single choice: selectItem(2) then selectItem(0) leaves only 0 marked.
     * No notify happens here; callers must refresh rows for the change to show.
     */
    public void selectItem(int position) {
        selectedPositions.clear();
        selectedPositions.put(position,true);
    }

    /**
     * Returns null when items is null; otherwise the index must be in range.
     */
    public String getItem(int index) {
        if (items != null) {
            return items.get(index);
        } else {
            return null;
        }
    }

    /**
     * A null list counts as zero rows, so no binds happen in that state.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * RecyclerView only binds positions below getItemCount, so items is non-null here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        if (holder instanceof QualityViewHolder) {
            bindItem((QualityViewHolder) holder, item, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_quality_item, null);
        return new QualityViewHolder(view);
    }

}
