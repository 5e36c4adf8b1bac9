/*
 * List adapter for a group's members and admins, built on a member list in which a null entry
 * stands for the add-admin row. getView reuses rows through a view holder, then shows either the
 * add row or a member row with avatar, name, role tag and delete button, and attaches click
 * listeners built with this adapter, which exposes its MemberActionListener through the static
 * getListener. Whether a row may be swiped open depends on the slideable flag and on the member's
 * role.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.image.loader.ImageOptions;
import app.common.image.ImageSize;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMember;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read directly by getCount and getView; a null element is allowed and renders as the
     * add-admin row, and getCount counts it like any member.
     */
    public List<GroupMember> members;

    public static final int itemLayout = R.layout.group_admin_list_item;

    public MemberActionListener listener;

    public app.common.image.loader.ImageLoader imageLoader = app.common.image.loader.ImageLoader.getInstance();
    public ImageSize imageSize;
    public ImageOptions displayOptions;

    /**
     * Defaults to true; when false, no row can be swiped, whatever the member's role.
     */
    public boolean slideable = true;

    public GroupMemberAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
        int avatarWidth = context.getResources().getInteger(
                com.fanzhou.R.integer.avatar_width);
        int avatarHeight = context.getResources().getInteger(
                com.fanzhou.R.integer.avatar_height);
        imageSize = new ImageSize(avatarWidth, avatarHeight);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel instead of four, halving decoded bitmap memory at the
        // cost of transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Decoded images are cached in memory only, not on disk.
        displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(false)
                .decodingOptions(opt).build();
    }

    /**
     * Static accessor for helper classes that hold the adapter; returns null until setListener has
     * been called.
     */
    public static MemberActionListener getListener(GroupMemberAdapter adapter) {
        return adapter.listener;
    }

    public void setSlideable5(boolean slideable) {
        this.slideable = slideable;
    }

    /**
     * Row action callbacks: onDeleteClick receives the list position, onMemberClick the member,
     * and the add and detail actions take no arguments.
     */
    public interface MemberActionListener {
        void onDeleteClick(int position);

        void onAddClick();

        void onMemberClick(GroupMember member);

        void onDetailClick();
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a member when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder h = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(itemLayout,
                    null);
            h = new MemberViewHolder();
            h.container = convertView.findViewById(com.fanzhou.R.id.itemContainer);
            h.addAdminView = convertView.findViewById(R.id.rlAddAdmin);
            h.avatar = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            h.nameText = (TextView) convertView.findViewById(R.id.tvAdminName);
            h.tagText = (TextView) convertView.findViewById(R.id.tvAdminTag);
            h.addIcon = (ImageView) convertView.findViewById(R.id.ivAddAdmin);
            h.deleteText = (TextView) convertView.findViewById(R.id.tvDelete);
            // The holder lives in the row's tag so recycled rows skip the findViewById lookups.
            convertView.setTag(h);
        } else {
            h = (MemberViewHolder) convertView.getTag();
        }
        GroupMember m = members.get(position);
        // A recycled row can switch between the add row and a member row, so each branch sets both
        // visibilities.
        if (m == null) {
            h.container.setVisibility(View.GONE);
            h.addAdminView.setVisibility(View.VISIBLE);
            h.addAdminView.setOnClickListener(new ActionClickListener(this));
        } else {
            h.container.setVisibility(View.VISIBLE);
            h.addAdminView.setVisibility(View.GONE);
            loadAvatar(h.avatar, m.getPic());
            h.nameText.setText(m.getName());
            // New listener objects are made on every bind, since a recycled row may now show a
            // different member.
            h.container.setOnClickListener(new GroupMemberClickListener(this, m));
            h.avatar.setOnClickListener(new MemberClickListener(this, m));
            h.tagText.setOnClickListener(new DetailClickListener(this));
            // Role codes: 5 marks the creator and 1 an admin, each tag with its own background.
            if (m.getManager() == 5) {
                h.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
                h.tagText.setText("创建者");
                h.tagText.setVisibility(View.VISIBLE);
            } else if (m.getManager() == 1) {
                h.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ffecab2e);
                h.tagText.setText("管理员");
                h.tagText.setVisibility(View.VISIBLE);
            }
            final int tempPosition = position;
            // The position is fixed into the delete listener at bind time; rebinding the row for
            // another position replaces it with a new listener.
            h.deleteText.setOnClickListener(new ActionPositionClickListener(this, tempPosition));
        }

        // Casting assumes the inflated row root is a ViewSwipeListItem. Example: slideable true
        // with role 1 gives a swipeable row, role 5 gives false, and the add row or slideable
        // false always gives false.
        if (slideable && m != null) {
            if (m.getManager() == 5) {// 创建者不可滑动删除
                ((ViewSwipeListItem) convertView).setSlideable(false);
            } else {
                ((ViewSwipeListItem) convertView).setSlideable(true);
            }
        } else {
            ((ViewSwipeListItem) convertView).setSlideable(false);
        }
        return convertView;
    }

    /**
     * Loads the pic value into the avatar view, passing the default head portrait drawable to the
     * loader.
     */
    private void loadAvatar(ImageView avatar, String pic) {
        ImageLoader.loadImage(context, pic, avatar, com.fanzhou.R.drawable.icon_user_head_portrait);
    }

    /**
     * Caches one inflated row's child views; reached through that row's tag.
     */
    class MemberViewHolder {
        public View container;
        public View addAdminView;
        public ImageView avatar;
        public TextView nameText;
        public TextView tagText;
        public TextView deleteText;
        public ImageView addIcon;
    }
}
