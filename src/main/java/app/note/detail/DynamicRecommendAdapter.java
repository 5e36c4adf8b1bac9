/*
 * RecyclerView adapter that shows dynamic recommendations with one ShareDynamicRecommendItemView
 * per item. Each holder wraps a fresh item view built from the stored context. Binding pushes the
 * recommendation and the current join-group listener into that view, so a listener set later
 * reaches only rows bound after that.
 */
package app.note.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.note.widget.ShareDynamicRecommendItemView;

import java.util.ArrayList;
import java.util.List;

public class DynamicRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<DynamicRecommend> recommends = new ArrayList<>();

    public void setRecommends(List<DynamicRecommend> recommends) {
        // Stores the caller's list reference without notifying the adapter, so the caller must
        // trigger a refresh; a null list would make getItemCount throw.
        this.recommends = recommends;
    }


    public DynamicRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShareDynamicRecommendItemView view = new ShareDynamicRecommendItemView(context);
        return new ItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicRecommend recommend = recommends.get(position);
        ShareDynamicRecommendItemView view = (ShareDynamicRecommendItemView) holder.itemView;
        view.setDynamicRecommendInfo(recommend);
        view.setJoinGroupListener(joinGroupListener);
    }


    public ShareDynamicRecommendItemView.JoinGroupListener joinGroupListener;

    public void setJoinGroupListener(ShareDynamicRecommendItemView.JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    /**
     * Ids equal positions, so a row's id changes whenever items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
