/*
 * List adapter that shows groups as rows with an avatar, a name, a shared-member line and a topic
 * count. Rows are reused through a view holder kept in the view tag, so getView inflates a layout
 * only when no convertView is given.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.List;

public class GroupListAdapter3 extends BaseAdapter {
    /**
     * The list is read directly by getCount and getItem, so changes to it show only after the
     * adapter is notified.
     */
    public Context context;
    public List<Group> groups;

    public GroupListAdapter3(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_added_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // display data.
        holder.contentText.setVisibility(View.VISIBLE);

        Group group = (Group) getItem(position);
        // The avatar uses the logo's thumbnail when a logo exists and falls back to the group's
        // photo list otherwise.
        if (group.getLogo_img() != null) {
            holder.avatar.setImage(group.getLogo_img().getLitimg());
        }else {
            holder.avatar.setImage(group.getPhotoList());
        }
        holder.nameText.setText(group.getName());
        // Only counts above 100000 hide the line. For example, 100001 hides it, while 100000 shows
        // the sharing text with 100000.
        if (group.getMem_count() > 100000) {
            holder.contentText.setVisibility(View.GONE);
        }else {
            holder.contentText.setText("共享给" + group.getMem_count() +"人");
        }
        holder.topicCountText.setText(group.getTopic_Count() + "");

        return convertView;
    }

    public class GroupViewHolder {
        public GroupAvatar avatar;
        public TextView nameText;
        public TextView contentText;
        public TextView topicCountText;
        public GroupViewHolder(View view) {
            avatar = (GroupAvatar) view.findViewById(R.id.ivAvatar);
            nameText = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            topicCountText = (TextView) view.findViewById(R.id.tv_topic_count);
        }
    }
}
