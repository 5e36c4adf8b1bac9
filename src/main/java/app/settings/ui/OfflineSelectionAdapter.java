/*
 * Lists sites with a check box each and records the user's offline choices as they happen. Each
 * change writes the item's read-offline flag and moves the item into selectedMap or unselectedMap,
 * keyed by site id; callers read these maps through the two getters. setItems swaps in a new list
 * and starts both maps empty, so the recorded choices cover only the current list.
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

import app.channel.data.ChannelDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineSelectionAdapter extends BaseAdapter {

    /**
     * For example, checking site a gives selected {a} and unselected {}; unchecking it again gives
     * selected {} and unselected {a}. Sites whose box state never changes appear in neither map.
     */
    public Map<String, RssCollectionsInfo> selectedMap = new HashMap<String, RssCollectionsInfo>();
    public Map<String, RssCollectionsInfo> unselectedMap = new HashMap<String, RssCollectionsInfo>();
    public List<RssCollectionsInfo> items;
    public Context context;
    public LayoutInflater inflater;
    public ChannelDao stateCallback;

    public OfflineSelectionAdapter(Context context) {
        this(context, null);
    }

    public OfflineSelectionAdapter(Context context, List<RssCollectionsInfo> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<RssCollectionsInfo> items) {
        this.items = items;
        this.selectedMap = new HashMap<String, RssCollectionsInfo>();
        this.unselectedMap = new HashMap<String, RssCollectionsInfo>();
        this.notifyDataSetChanged();
    }

    public Map<String, RssCollectionsInfo> getSelectedMap() {
        return selectedMap;
    }

    public Map<String, RssCollectionsInfo> getUnselectedMap() {
        return unselectedMap;
    }

    /**
     * Entry point that OfflineCheckListener uses to reach the private update.
     */
    public static void setOfflineStateOf(OfflineSelectionAdapter owner, int newState, int position) {
        owner.updateOfflineState(newState, position);
    }

    /**
     * Each site id sits in at most one of the two maps: putting it in one removes it from the
     * other. The maps are created with the adapter and reset again in setItems.
     */
    private void updateOfflineState(int newState, int position) {
        // The item in the list is changed too, so getView shows the new state after the row is
        // recycled.
        RssCollectionsInfo info = items.get(position);
        info.setReadOffline(newState);
        if (newState == 1) {
            selectedMap.put(info.getSiteId(), info);
            unselectedMap.remove(info.getSiteId());
        } else {
            selectedMap.remove(info.getSiteId());
            unselectedMap.put(info.getSiteId(), info);
        }
    }

    @Override
    public int getCount() {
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
        DownloadSettingHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.download_setting_list_item, null);
            holder = new DownloadSettingHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_downsetting_selectedName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_downSetting_selectedName);
            convertView.setTag(holder);
        } else {
            holder = (DownloadSettingHolder) convertView.getTag();
        }
        holder.nameView.setText(info.getSiteName());
        // A fresh listener is attached before setChecked, so a recycled box no longer reports to
        // its earlier row. If setChecked changes the box, the new listener records this row's own
        // current value in the matching map.
        holder.checkBox.setOnCheckedChangeListener(new OfflineCheckListener(this, position));
        // Any value other than 1 shows the box unchecked.
        if (info.getReadOffline() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
