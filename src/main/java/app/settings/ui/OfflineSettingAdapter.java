/*
 * Lists sites with a check box showing each one's read-offline flag and reports user toggles one
 * at a time. OfflineClickListener does the work on click, reaching the list and the
 * OnOfflineChangeListener through the static getItemsOf and getListenerOf. Unlike
 * OfflineSelectionAdapter, nothing is gathered here, so the listener and the item itself are the
 * only places a change shows up.
 */
package app.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCollectionsInfo;

import java.util.List;

public class OfflineSettingAdapter extends BaseAdapter{

    public OnOfflineChangeListener listener;
    public List<RssCollectionsInfo> items;
    public Context context;
    public LayoutInflater inflater;

    public OfflineSettingAdapter(Context context) {
        this(context, null);
    }

    public OfflineSettingAdapter(Context context, List<RssCollectionsInfo> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public static List<RssCollectionsInfo> getItemsOf(OfflineSettingAdapter owner) {
        return owner.items;
    }

    public static OnOfflineChangeListener getListenerOf(OfflineSettingAdapter owner) {
        return owner.listener;
    }

    @Override
    public int getCount() {
        // A null list, as left by the one-argument constructor, shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RssCollectionsInfo info = items.get(position);
        ItemViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.download_setting_list_item, null);
            holder = new ItemViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_downsetting_selectedName);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_downSetting_selectedName);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }
        holder.nameView.setText(info.getSiteName());
        // Any flag other than 1 shows the box unchecked.
        if(info.getReadOffline() == 1){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new click listener is made on each bind so it carries this row's position rather than
        // the position the recycled box last showed.
        OfflineClickListener clickListener = new OfflineClickListener(this, position);
        holder.checkBox.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Called after the item's flag is written; isChecked is the box's state after the click.
     */
    public interface OnOfflineChangeListener {
        void onOfflineChanged(RssCollectionsInfo info, boolean isChecked);
    }

    public OnOfflineChangeListener getListener() {
        return listener;
    }

    public void setListener(OnOfflineChangeListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder{
        public TextView nameView;
        public CheckBox checkBox;
    }
}
