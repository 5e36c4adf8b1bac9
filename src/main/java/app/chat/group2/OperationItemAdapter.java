/*
 * ArrayAdapter that shows each Point2 item in an OperationItemView. A recycled row is reused and
 * given the new item; otherwise a new view is built from the parent's context. The cast assumes
 * that recycled rows came from this adapter.
 */
package app.chat.group2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elnoren.mobile.chat.widget.OperationItemView;

import chat.info.Point2;

import java.util.List;

public class OperationItemAdapter extends ArrayAdapter<Point2> {

    public OperationItemAdapter(Context context, int resource, List<Point2> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperationItemView itemView;
        if (convertView == null) {
            itemView = new OperationItemView(parent.getContext());
        } else {
            itemView = (OperationItemView) convertView;
        }
        itemView.setOperationItem(getItem(position));
        return itemView;
    }
}
