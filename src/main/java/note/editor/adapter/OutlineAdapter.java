/*
 * RecyclerView adapter that lists a JSONArray of outline items, showing each item's key_info
 * string as title and its html string rendered through Html.fromHtml. It tracks one selected
 * position, -1 for none, which draws a bordered background on that row; SelectionClickListener
 * toggles it through the static accessors and redraws the list. getSelectedItem lets the caller
 * read back the chosen JSONObject.
 */
package note.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

public class OutlineAdapter extends RecyclerView.Adapter {

    public Context context;
    public JSONArray items;
    /**
     * -1 means no selection; any value outside 0..size-1 makes getSelectedItem return null.
     */
    public int selectedPosition = -1;

    public OutlineAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public static int getSelectedPosition(OutlineAdapter adapter) {
        return adapter.selectedPosition;
    }

    public JSONObject getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.getJSONObject(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = items.getJSONObject(position);
        OutlineViewHolder vh = (OutlineViewHolder) holder;
        vh.getTitleView().setText(item.getString("key_info"));
        vh.getContentView().setText(Html.fromHtml(item.getString("html")));

        if (position == selectedPosition) {
            vh.getRootView().setBackground(context.getResources().getDrawable(R.drawable.blue_line_corner_white_bg));
        } else {
            // The background is cleared on unselected rows so a recycled row does not keep the
            // highlight.
            vh.getRootView().setBackground(null);
        }

        vh.getRootView().setTag(position);
        // The listener captures this position; the tag is set too, but the listener's toggle uses
        // its own copy.
        vh.getRootView().setOnClickListener(new SelectionClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_item_layout, parent, false);
        return new OutlineViewHolder(view);
    }

    /**
     * Returns the position it stored.
     */
    public static int setSelectedPosition(OutlineAdapter adapter, int position) {
        adapter.selectedPosition = position;
        return position;
    }

    public class OutlineViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public View rootView;

        public OutlineViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            contentView = itemView.findViewById(R.id.content_tv);
            rootView = itemView.findViewById(R.id.root_view);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
