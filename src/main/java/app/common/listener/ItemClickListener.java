/*
 * Redeclares the swipe list library's click callback as an app type with the same signature, so
 * app listeners can be passed to that list.
 */
package app.common.listener;

import android.view.View;

/**
 * Told when a row of a list is clicked, with the row's view and its position; a swipe list takes
 * it as its item click listener.
 */
public interface ItemClickListener extends com.yanzhenjie.recyclerview.OnItemClickListener {
    @Override
    void onItemClick(View itemView, int position);
}
