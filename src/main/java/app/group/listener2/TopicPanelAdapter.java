/*
 * List adapter for a topic operation panel where each entry pairs an image resource with a label.
 * It inflates a row only when no reusable view is given, and caches the image and text views in a
 * holder kept in the tag.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

import chat.info.Point2;

public class TopicPanelAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Entries are read from this list directly, and its size is the row count.
     */
    public List<Point2> items;

    public TopicPanelAdapter(Context context, List<Point2> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanelViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.topic_panel_item, null);
            holder = new PanelViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.btn_image);
            holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
            convertView.setTag(holder);
        } else {
            holder = (PanelViewHolder) convertView.getTag();
        }

        // fill data.
        Point2 item = items.get(position);
        // Y is passed as the image resource id and X goes to setText, so each Point2 must hold
        // those values in that order.
        holder.image.setImageResource(item.getY());
        holder.operationText.setText(item.getX());
        return convertView;
    }

    class PanelViewHolder {
        public ImageView image;
        public TextView operationText;
    }
}
