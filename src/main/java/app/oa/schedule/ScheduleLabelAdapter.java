/*
 * RecyclerView adapter that shows one row per schedule label, with the label's name. setLabels
 * swaps in a new list and asks for a full rebind. Item keys are simply positions, so a key follows
 * a slot rather than a particular label.
 */
package app.oa.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;

import app.attachment.media.ListUtils;
import widget.recyclerview.adapter.base.KeyedRecyclerAdapter;

import java.util.List;

public class ScheduleLabelAdapter extends KeyedRecyclerAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ScheduleLabelInfo> labels;

    public ScheduleLabelAdapter(Context context, List<ScheduleLabelInfo> list){
        this.context = context;
        this.labels = list;
    }

    /**
     * The list is kept by reference, so later changes to it only show up after another notify
     * call.
     */
    public void setLabels(List<ScheduleLabelInfo> list){
        this.labels = list ;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(labels)?0:labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever returns a LabelViewHolder.
        ScheduleLabelInfo info = labels.get(position);
        ((LabelViewHolder)holder).labelName.setText(info.getLabelname());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout parameters are not resolved
        // against the RecyclerView.
        View inflate = View.inflate(parent.getContext(), R.layout.item_schedule_label, null);
        return new LabelViewHolder(inflate);
    }

    @Override
    public int getItemKey(int position) {
        return position;
    }


    public class LabelViewHolder extends RecyclerView.ViewHolder{
        public TextView labelName;
        public LabelViewHolder(View itemView) {
            super(itemView);
            labelName = (TextView)itemView.findViewById(R.id.label_name);
        }
    }
}
