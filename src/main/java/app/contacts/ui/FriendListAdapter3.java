/*
 * Binds each ContactPersonInfo of a member list to an inflated row, showing a display name and an
 * avatar fetched through ImageLoader. Rows are recycled through convertView, so every bind
 * overwrites both the name and the avatar of whatever member the row showed before.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;

import java.util.List;

/**
 * Rows of the class member list: avatar and name of each member.
 */
public class FriendListAdapter3 extends BaseAdapter {

    public final Context context;
    /**
     * Held as given, and getCount and getItem read it directly, so whoever changes this list must
     * call notifyDataSetChanged afterwards.
     */
    public final List<ContactPersonInfo> members;

    public FriendListAdapter3(Context context, List<ContactPersonInfo> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public ContactPersonInfo getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_member, parent, false);
        }
        ContactPersonInfo member = getItem(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
        // Falls back to the nick when the name is null or empty; a member with both empty shows
        // blank text.
        nameView.setText(TextUtils.isEmpty(member.getName()) ? member.getNick() : member.getName());
        // The default portrait resource is passed to the loader together with the member's picture
        // URL.
        ImageLoader.loadImage(context, member.getPic(), avatarView, R.drawable.icon_user_head_portrait);
        return convertView;
    }
}
