/*
 * Feeds ResourceLog entries from an ArrayAdapter into rows inflated from the record layout, and
 * caches each row's views in a ViewHolder kept as the row's tag. Each bind reads the log's
 * resource for the title and icon, formats the update time, and labels the pin action by topSign.
 * It also installs fresh click listeners tied to that log; those listener classes receive this
 * adapter and reach recordListener through getPresenter.
 */
package app.resource.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 使用记录列表: 每行是一条最近使用的资源 (图标、名称、使用时间), 左滑露出"常用/取消常用"与"删除"。
 */
public class RecordAdapter extends ArrayAdapter<ResourceLog> {

    /** The page that shows the records handles delete and pin/unpin. */
    public interface RecordListener {
        void onDeleteLog(ResourceLog log);

        void onTopToggle(ResourceLog log);
    }

    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setRecordListener is called; the row listeners read it when a button is clicked.
     */
    public RecordListener recordListener;

    public RecordAdapter(Context context, List<ResourceLog> records) {
        super(context, R.layout.item_use_record, records);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public static RecordListener getPresenter(RecordAdapter adapter) {
        return adapter.recordListener;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView time;
        TextView top;
        TextView delete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag; a recycled row reuses
        // that tag, so every field is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_use_record, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_record_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_record_time);
            holder.top = (TextView) convertView.findViewById(R.id.tv_record_top);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_record_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResourceLog log = getItem(position);
        Resource resource = log.getResource();
        // A log without a resource shows an empty title and the default icon.
        holder.title.setText(resource == null ? "" : ResourceSelectorAdapter.titleOf(resource));
        holder.icon.setImageResource(resource != null && resource.getContents() instanceof FolderInfo
                ? R.drawable.ic_folder_private : R.drawable.ic_resource_default);
        // The time is taken as epoch milliseconds; a value of 0 or less leaves the field blank, so
        // 0 shows nothing instead of the epoch start.
        holder.time.setText(log.getUpdateTime() > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(log.getUpdateTime())) : "");
        // A topSign of 1 labels the action as unpinning; any other value labels it as pinning.
        holder.top.setText(log.getTopSign() == 1 ? "取消常用" : "常用");
        // Fresh listeners on each bind tie the buttons to this row's log, not to whichever log the
        // recycled view showed before.
        holder.top.setOnClickListener(new ResourceLogClickListener(this, log));
        holder.delete.setOnClickListener(new ResourceLogClickHandler(this, log));
        return convertView;
    }
}
