/*
 * List adapter that shows groups with an avatar and a name, and on each bind attaches a click
 * handler to the row's attention view, built from this adapter and that row's group. getCount and
 * getItem treat a null list as empty, while getView reads the list directly and needs it non-null.
 * The select listener lives here, and other classes reach it through the static getter.
 */
package app.note.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表适配器
 */
public class GroupAdapter extends BaseAdapter {

    /**
     * Held by reference; a change to this list shows only after notifyDataSetChanged.
     */
    public List<Group> groups;
    public Context context;

    public GroupSelectListener selectListener;

    class GroupViewHolder {
        public TextView name;
        public GroupAvatar avatar;
        public TextView attention;
    }

    /**
     * 构造方法
     */
    public GroupAdapter(List<Group> temps, Context context) {
        this.groups = temps;
        this.context = context;
    }

    /**
     * Static accessor for click handlers that hold only the adapter; it returns null until
     * setSelectListener is called.
     */
    public static GroupSelectListener getSelectListener(GroupAdapter adapter) {
        return adapter.selectListener;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup arg2) {
        GroupViewHolder holder;
        // An inflated row keeps its GroupViewHolder in the view tag, so findViewById runs only
        // once for each row that is created.
        if (v == null) {
            holder = new GroupViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_dynamic_shield, null);
            holder.avatar = (GroupAvatar) v.findViewById(R.id.ga_avatar);
            holder.name = (TextView) v.findViewById(R.id.tv_GroupName);
            holder.attention = (TextView) v.findViewById(R.id.tv_attention);
            v.setTag(holder);
        } else {
            holder = (GroupViewHolder) v.getTag();
        }
        Group model = groups.get(position);
        bindAvatar(model, holder.avatar);
        holder.name.setText(model.getName());
        // A new listener is set on every bind, so a recycled row never keeps the handler for the
        // group it showed before.
        holder.attention.setOnClickListener(new GroupSelectClickListener(this, model));
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Uses the logo's small image when the group has a logo, and the group's photo list otherwise.
     */
    private void bindAvatar(Group model, GroupAvatar avatar) {
        if (model == null) {
            avatar.setImage(new ArrayList());
        }
        if (model.getLogo_img() != null) {
            avatar.setImage(model.getLogo_img().getLitimg());
        } else {
            avatar.setImage(model.getPhotoList());
        }
    }

    public void setSelectListener(GroupSelectListener listener) {
        this.selectListener = listener;
    }

    public interface GroupSelectListener {
        void onGroupSelected(Group group);
    }
}
