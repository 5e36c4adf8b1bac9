/*
 * List adapter that renders contact entries into rows of the item_member layout. For each entry it
 * shows either an avatar, a phone icon, an email icon or a plain name. Rows are recycled through a
 * view holder stored as the view's tag. On every bind, each row's delete view gets a new click
 * listener that carries the adapter and that row's entry. The list is kept as the same reference
 * the caller passed, so getCount and getView always read the caller's current contents.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;

import app.lib.image.loader.ImageLoader;
import app.common.image.loader.ImageSize;
import app.common.util.ImageUtils;

public class ContactPersonAdapter extends BaseAdapter {

    public OnContactSelectListener listener;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public Context context;
    public ArrayList<ContactPersonInfo> contacts;
    public ImageSize imageSize;

    public ContactPersonAdapter(Context context, ArrayList<ContactPersonInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
        // The avatar size is read from integer resources once, at construction, and stays fixed
        // for the adapter's lifetime.
        int imageWidth = this.context.getResources()
                .getInteger(R.integer.avatar_width);
        int imageHeight = this.context.getResources()
                .getInteger(R.integer.avatar_height);
        this.imageSize = new ImageSize(imageWidth, imageHeight);
    }

    /**
     * Static accessor for the selection listener; it returns null until setListener has been
     * called.
     */
    public static OnContactSelectListener getListener(ContactPersonAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return Long.valueOf(contacts.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder caches the four
        // child views, so later binds reuse them without searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(com.elnoren.mobile.R.layout.item_member, null);
            holder = new ContactViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(com.elnoren.mobile.R.id.iv_member);
            holder.name = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tv_member);
            holder.icon = (ImageView) convertView.findViewById(com.elnoren.mobile.R.id.iv_phone_email);
            holder.delete = (TextView) convertView.findViewById(com.elnoren.mobile.R.id.tvDelete);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        ContactPersonInfo info = contacts.get(position);
        // For a null entry, the recycled row keeps whatever it showed before, but its delete
        // listener is still replaced below, now carrying null.
        if (info != null) {
            ImageView avatarView = holder.avatar;
            // Each branch sets the visibility of both the avatar and the icon, because a recycled
            // row may carry either state from an earlier entry. Type 2 shows the name, two spaces
            // and the phone, e.g. name "A" with phone "123" shows "A  123".
            if (info.getType() == 2) {
                avatarView.setVisibility(View.GONE);
                holder.name.setText(info.getName() + "  " + info.getPhone());
                holder.icon.setImageResource(R.drawable.btn_tel);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (info.getType() == 3) {
                avatarView.setVisibility(View.GONE);
                holder.name.setText(info.getName() + "  " + info.getEmail());
                holder.icon.setImageResource(com.elnoren.mobile.R.drawable.btn_email);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (info.getType() == 1) {
                avatarView.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.name.setText(info.getName() + "（部门）");
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.name.setText(info.getName());
                avatarView.setVisibility(View.VISIBLE);
                String pic = info.getPic();
                ImageUtils.displayImage(context, pic, avatarView,
                        com.fanzhou.R.drawable.icon_user_head_portrait);
            }
        }
        // The delete view may be missing from the layout, so it is checked for null first. A fresh
        // listener is attached on every bind so that it refers to this position's entry, not the
        // entry the recycled row showed before.
        if (holder.delete != null) {
            holder.delete.setOnClickListener(new ContactClickListener(this, info));
        }
        return convertView;
    }

    public void setListener(OnContactSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a chosen contact; this adapter only stores it and hands it out through
     * getListener.
     */
    public interface OnContactSelectListener {
        public void onContactSelected(ContactPersonInfo info);
    }

    private class ContactViewHolder {
        public CircleImageView avatar;
        public TextView name, delete;
        public ImageView icon;
    }
}
