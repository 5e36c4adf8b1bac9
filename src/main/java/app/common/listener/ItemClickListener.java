package app.common.listener;

import android.view.View;

/**
 * Told when a row of a RecyclerView is clicked, with the row's view and its position.
 */
public interface ItemClickListener {
    void onItemClick(View itemView, int position);
}
