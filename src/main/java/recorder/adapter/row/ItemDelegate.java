/*
 * Contract each row delegate fulfils: report a view type, claim records by position, inflate its
 * own holder, and bind that holder from the array.
 */
package recorder.adapter.row;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

public interface ItemDelegate {
    int getViewType();

    boolean matches(JSONArray items, int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder);
}
