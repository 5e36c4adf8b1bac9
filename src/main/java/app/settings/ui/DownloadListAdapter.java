/*
 * Shows offline download entries as list rows, each with a site name, a state icon and an optional
 * text label chosen from the entry's percent value. getView reuses rows through a
 * DownloadViewHolder stored as the row's tag, so the view lookups run once per inflated row.
 * getCount reports zero for a null list, so getItem and getView are only reached when a list is
 * present.
 */
package app.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssDownloadCollectionsInfo;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
    public List<RssDownloadCollectionsInfo> items;
    public LayoutInflater inflater;

    public DownloadListAdapter(Context context, List<RssDownloadCollectionsInfo> items) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0, so ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RssDownloadCollectionsInfo info = items.get(position);
        DownloadViewHolder holder;
        if (convertView == null) {
            holder = new DownloadViewHolder();
            // Inflating with a null parent means the layout root's parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.download_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_downloadName);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_downloadLable);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_downloadState);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        // Each branch sets both the icon and the label visibility, because a recycled row may
        // still carry another entry's state. A percent above 100 or below -3 matches no branch and
        // leaves both as they were.
        holder.nameView.setText(info.getSiteName());
        // Negative percent values encode waiting (-1), error (-2) and cancelled (-3)
        if (info.getPercent() == -1) {
            holder.stateIcon.setBackgroundResource(R.drawable.rss_offline_downloading_waiting);
            holder.stateText.setVisibility(View.GONE);
        } else if (info.getPercent() == -2) {
            holder.stateIcon.setBackgroundResource(R.drawable.rss_offline_downloading_error);
            holder.stateText.setVisibility(View.GONE);
            holder.stateText.setText("下载失败");
        } else if (info.getPercent() == -3) {
            // For -3 the icon is cleared and the text is shown, so no recycled state carries over.
            holder.stateIcon.setBackgroundResource(0);
            holder.stateText.setText("取消下载");
            holder.stateText.setVisibility(View.VISIBLE);
        } else if (info.getPercent() >= 0 && info.getPercent() < 100) {
            holder.stateIcon.setBackgroundResource(R.drawable.rss_offline_downloading);
            // For example, a percent of 42 shows the downloading icon and the label "42%".
            holder.stateText.setText(info.getPercent() + "%");
            holder.stateText.setVisibility(View.VISIBLE);
        } else if (info.getPercent() == 100) {
            // At exactly 100 the label is hidden and the channel_btn_unadd drawable becomes the
            // icon.
            holder.stateText.setVisibility(View.GONE);
            holder.stateIcon.setBackgroundResource(R.drawable.channel_btn_unadd);

        }
        return convertView;
    }

    static class DownloadViewHolder {
        public TextView nameView;
        public TextView stateText;
        public ImageView stateIcon;
    }
}
