/*
 * RecyclerView adapter for a list of activity items. Each row is inflated from the person-action
 * layout into a DynamicAdapter holder. On bind the holder hides its date and top markers, binds
 * its item and gets the shared action and flower listeners. Row taps go through a
 * DynamicItemClickListener that reads clickListener at tap time, so a listener set after binding
 * still takes effect.
 */
package app.group.callbacks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;

import java.util.List;

/**
 * 动态适配器
 */
public class DynamicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so changes made to it show only after a notify
     * call.
     */
    public List<DynamicDataInfo> dynamics;

    public DynamicDataActionListener actionListener;
    public DynamicAdapter.FlowerProvider flowerListener;
    public DynamicClickListener clickListener;

    public DynamicAdapter2(Context context, List<DynamicDataInfo> dynamics) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dynamics = dynamics;
    }

    /**
     * Static accessor used by DynamicItemClickListener to fetch the current row-tap listener; it
     * returns null when none is set.
     */
    public static DynamicClickListener getClickListener(DynamicAdapter2 adapter) {
        return adapter.clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_person_action, parent, false);
        return new DynamicAdapter(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates a DynamicAdapter.
        DynamicAdapter dynamicHolder = (DynamicAdapter) holder;
        // These settings are applied on every bind because a holder can be recycled from another
        // position.
        dynamicHolder.setShowDate(false);
        dynamicHolder.setShowTop(false);
        dynamicHolder.setType("note_topic");
        DynamicDataInfo item = dynamics.get(position);
        dynamicHolder.bind(item);
        dynamicHolder.setActionListener(actionListener);
        dynamicHolder.setFlowerProvider(flowerListener);
        // A new listener is made on each bind and captures this row's item, so a recycled view
        // never reports the item it showed before.
        dynamicHolder.itemView.setOnClickListener(new DynamicItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return dynamics == null ? 0 : dynamics.size();
    }

    public void setActionListener(DynamicDataActionListener l) {
        this.actionListener = l;
    }

    public void setFlowerListener(DynamicAdapter.FlowerProvider listener) {
        this.flowerListener = listener;
    }

    /**
     * Callback for a tap on a whole row. It is package-private, so implementers must live in this
     * package.
     */
    interface DynamicClickListener {
        void onDynamicClick(DynamicDataInfo dynamicInfo);
    }

    public void setClickListener(DynamicClickListener listener) {
        this.clickListener = listener;
    }
}
