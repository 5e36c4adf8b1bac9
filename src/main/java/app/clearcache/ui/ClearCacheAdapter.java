/*
 * Binds a list of ClearCacheItem entries into recycled item_download_cache rows, each showing a
 * name, a formatted size, a type label and a checkbox. The adapter keeps no check state of its
 * own. getView asks the listener through isItemChecked, and each row's CacheItemCheckListener and
 * CacheItemClickListener report back to that same listener. The listener must be set before the
 * first getView call, because binding reads it without a null check.
 */
package app.clearcache.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.attachment.media.FileSizeFormatter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheItem;

import java.util.List;

/**
 * 选中下载的课程信息
 */
public class ClearCacheAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<ClearCacheItem> cacheItems;
    public Context context;
    public CacheItemListener listener;

    public ClearCacheAdapter(Context context, List<ClearCacheItem> cacheItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cacheItems = cacheItems;
    }

    /**
     * The row listener classes use this static accessor to read the listener when the event fires.
     * A listener replaced after binding therefore still receives the events.
     */
    public static CacheItemListener listenerOf(ClearCacheAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return cacheItems.size();
    }

    @Override
    public Object getItem(int i) {
        return cacheItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id only stays with its item while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // On first use the child views are looked up once and cached in a ViewHolder stored as the
        // view's tag. Recycled views take the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_download_cache, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbCheck);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvItemContent);
            holder.arrowView = (TextView) convertView.findViewById(R.id.tvCleanRight);
            holder.tagView = (TextView) convertView.findViewById(com.fanzhou.R.id.tvTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is reset on every bind because a recycled view may still show the tag from a type
        // 40960 row.
        holder.tagView.setVisibility(View.GONE);
        final ClearCacheItem item = cacheItems.get(i);

        holder.nameView.setText(item.getItemName());
        holder.contentView.setText(""
                + FileSizeFormatter.format(item.getItemSize()));

        // Clears the arrow drawable and clickability left by a type 40960 row this view showed
        // before. setOnClickListener below makes the row clickable again.
        holder.arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        int itemType = item.getItemType();
        if (itemType == 40960) {
            holder.arrowView.setText("课程");
            holder.arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.ic_group_info_right_arrow, 0);
            // Only type 40960 rows get a click listener; it is cleared above for recycled rows.
            convertView.setOnClickListener(new CacheItemClickListener(this, item));
            holder.tagView.setVisibility(View.VISIBLE);
        } else if (itemType == 0) {
            holder.arrowView.setText("专题");
        } else if (itemType == 1) {
            holder.arrowView.setText("章节");
        } else if (itemType == 40962) {
            holder.arrowView.setText("");
        }

        // The old listener is detached before setChecked. Otherwise, restoring this row's state on
        // a recycled view would fire the previous row's listener with this row's value.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean checked = listener.isItemChecked(item);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setOnCheckedChangeListener(new CacheItemCheckListener(this, item));

        return convertView;
    }

    static class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView contentView;
        public TextView arrowView;
        public TextView tagView;
    }

    public CacheItemListener getListener() {
        return listener;
    }

    public void setListener(CacheItemListener listener) {
        this.listener = listener;
    }

    /**
     * The host supplies this callback. isItemChecked is the only source of each checkbox's state,
     * onItemChecked receives user toggles, and onItemClicked receives taps on type 40960 rows.
     */
    public interface CacheItemListener {
        boolean isItemChecked(ClearCacheItem item);

        void onItemChecked(ClearCacheItem item, boolean isChecked);

        void onItemClicked(ClearCacheItem item);
    }
}
