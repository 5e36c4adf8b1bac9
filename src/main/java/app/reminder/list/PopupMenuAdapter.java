/*
 * Supplies the rows of a two-entry popup menu whose labels are fixed strings for adding a reminder
 * and for batch editing. getView reuses convertView and keeps the label TextView in a holder
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package app.reminder.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.reminder.R;

public class PopupMenuAdapter extends BaseAdapter {

    public String[] items = {"新增提醒", "批量编辑"};
    public Context context;

    public PopupMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string itself; the item id is just the position.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_popup_menu, null);
            holder = new MenuItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.folder_name);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.label.setText(items[position]);
        return convertView;
    }

    private class MenuItemHolder {
        public TextView label;
    }

}
