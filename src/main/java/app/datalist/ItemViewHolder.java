/*
 * A RecyclerView view holder that only wraps the item view and caches no child views.
 */
package app.datalist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
