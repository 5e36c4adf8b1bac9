/*
 * List adapter for attachment search results that mixes two kinds of rows: label rows shown in a
 * date header text view, and attachment rows inflated from a layout and bound through a
 * SearchAttachmentHolder. Each row's view type is the ordinal of its bean's ItemType, and the type
 * count is the number of ItemType constants, so ListView only hands a recycled view to a row of
 * the same type.
 */
package app.chat.group2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByAttachmentBean;
import com.elnoren.mobile.chat.widget.ChatRecordSearchDateHeader;

import java.util.List;

public class ChatRecordSearchAdapter extends BaseAdapter {
    List<ChatRecordSearchByAttachmentBean> items;

    public ChatRecordSearchAdapter(List<ChatRecordSearchByAttachmentBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, getItemViewType and getView read the list
        // without a null check.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ChatRecordSearchByAttachmentBean.ItemType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatRecordSearchByAttachmentBean bean = items.get(position);
        // The casts below on recycled views depend on getItemViewType: a view recycled into a
        // label row was built as a header, and one recycled into any other row carries a
        // SearchAttachmentHolder tag.
        if (bean.getItemType() == ChatRecordSearchByAttachmentBean.ItemType.TYPE_LABEL) {
            TextView header;
            if (convertView == null) {
                header = new ChatRecordSearchDateHeader(parent.getContext());
                convertView = header;
            } else {
                header = (TextView) convertView;
            }
            header.setText(bean.getLabel());
        } else {
            SearchAttachmentHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record_search_by_attachment, null);
                holder = new SearchAttachmentHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SearchAttachmentHolder) convertView.getTag();
            }
            holder.bind(bean);
        }
        return convertView;
    }

}
