/*
 * Callbacks for a tap or long press on a RecyclerView item, given its view and position.
 */
package app.audio.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener {
    void onItemClick(RecyclerView recyclerView, View itemView, int position);

    void onItemLongClick(RecyclerView recyclerView, View itemView, int position);
}
