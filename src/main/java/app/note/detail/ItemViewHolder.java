/*
 * Plain RecyclerView view holder that only keeps a reference to the DynamicRecommendAdapter that
 * created it.
 */
package app.note.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final DynamicRecommendAdapter owner;

    public ItemViewHolder(DynamicRecommendAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
