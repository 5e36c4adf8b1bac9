/*
 * List adapter in which each row holds up to four members, taken from one GroupMember array, shown
 * in four fixed slots of the item_group_user layout. getView first resets all four slots to an
 * empty state, then fills each non-null array entry with a name, an avatar, an optional delete
 * mark and click listeners. The flags (selectable, delete mode, mode) and the action listener are
 * set through setters and read back through static accessors. The constructor reads the avatar
 * size and builds memory-only RGB_565 image options for use by loadAvatar.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;

import app.group.util.ImageUrlUtils;
import app.lib.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.loader.ImageSize;
import app.common.util.ImageUtils;
import app.common.util.StringUtils3;

import java.util.List;

public class GroupMemberAdapter3 extends ArrayAdapter<GroupMember[]> {

    /**
     * Static, so it is shared by every instance; it is passed to the superclass and also used when
     * inflating rows.
     */
    public static int itemLayout = R.layout.item_group_user;

    /**
     * The position field is written only by setPosition. Inside getView the position parameter
     * shadows it, so that method always uses the row being bound. The mode value is read back
     * through getMode.
     */
    public int position, mode;
    /**
     * deleteMode decides whether delete marks are shown; selectable is only stored and handed out
     * through isSelectable.
     */
    public boolean selectable, deleteMode;
    public LayoutInflater inflater;
    public MemberActionListener listener;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ImageOptions displayOptions;
    public ImageSize imageSize;
    public Context context;

    public GroupMemberAdapter3(Context context, List<GroupMember[]> members) {
        super(context, itemLayout, members);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        int imageWidth = this.context.getResources()
                .getInteger(com.fanzhou.R.integer.avatar_width);
        int imageHeight = this.context.getResources()
                .getInteger(com.fanzhou.R.integer.avatar_height);
        this.imageSize = new ImageSize(imageWidth, imageHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, which halves avatar bitmap memory.
        // These images are cached in memory and never on disk.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        this.displayOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
                .decodingOptions(options).build();
    }

    public static boolean isDeleteMode(GroupMemberAdapter3 adapter) {
        return adapter.deleteMode;
    }

    public static boolean isSelectable(GroupMemberAdapter3 adapter) {
        return adapter.selectable;
    }

    public static int getMode(GroupMemberAdapter3 adapter) {
        return adapter.mode;
    }

    public static MemberActionListener getListener(GroupMemberAdapter3 adapter) {
        return adapter.listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberViewHolder holder = null;
        // New rows build four-element arrays for each view kind; index i in every array belongs to
        // slot i, matching the ids that end in 0 to 3.
        if (view == null) {
            view = inflater.inflate(itemLayout, null);
            holder = new MemberViewHolder();
            holder.rlUsers = new RelativeLayout[4];
            holder.avatars = new CircleImageView[4];
            holder.tags = new CircleImageView[4];
            holder.names = new TextView[4];
            holder.deletes = new ImageView[4];
            holder.rlUsers[0] = (RelativeLayout) view.findViewById(R.id.rlUser0);
            holder.avatars[0] = (CircleImageView) view.findViewById(R.id.ivAvatar0);
            holder.tags[0] = (CircleImageView) view.findViewById(R.id.ivTag0);
            holder.names[0] = (TextView) view.findViewById(R.id.tvUserName0);
            holder.deletes[0] = (ImageView) view.findViewById(R.id.ivDelete0);
            holder.rlUsers[1] = (RelativeLayout) view.findViewById(R.id.rlUser1);
            holder.avatars[1] = (CircleImageView) view.findViewById(R.id.ivAvatar1);
            holder.tags[1] = (CircleImageView) view.findViewById(R.id.ivTag1);
            holder.names[1] = (TextView) view.findViewById(R.id.tvUserName1);
            holder.deletes[1] = (ImageView) view.findViewById(R.id.ivDelete1);
            holder.rlUsers[2] = (RelativeLayout) view.findViewById(R.id.rlUser2);
            holder.avatars[2] = (CircleImageView) view.findViewById(R.id.ivAvatar2);
            holder.tags[2] = (CircleImageView) view.findViewById(R.id.ivTag2);
            holder.names[2] = (TextView) view.findViewById(R.id.tvUserName2);
            holder.deletes[2] = (ImageView) view.findViewById(R.id.ivDelete2);
            holder.rlUsers[3] = (RelativeLayout) view.findViewById(R.id.rlUser3);
            holder.avatars[3] = (CircleImageView) view.findViewById(R.id.ivAvatar3);
            holder.tags[3] = (CircleImageView) view.findViewById(R.id.ivTag3);
            holder.names[3] = (TextView) view.findViewById(R.id.tvUserName3);
            holder.deletes[3] = (ImageView) view.findViewById(R.id.ivDelete3);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder) view.getTag();
        }
        // Every slot is reset before binding, because a recycled row keeps the state of the row it
        // showed before. The container stays VISIBLE and the children INVISIBLE, so an empty slot
        // keeps its space in the row but shows no avatar, name or delete mark, and its container
        // has no click listener.
        for (int i = 0; i < 4; i++) {
            holder.rlUsers[i].setVisibility(View.VISIBLE);
            holder.avatars[i].setVisibility(View.INVISIBLE);
            holder.avatars[i].setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
            holder.tags[i].setVisibility(View.GONE);
            holder.deletes[i].setVisibility(View.INVISIBLE);
            holder.names[i].setVisibility(View.INVISIBLE);
            holder.names[i].setText("");
            holder.rlUsers[i].setOnClickListener(null);
        }

        // Each array must hold at most four entries to fit the four holder slots. Null entries
        // leave their slot in the reset, empty state.
        GroupMember[] members = getItem(position);
        for (int i = 0; i < members.length; i++) {
            final GroupMember member = members[i];
            if (member != null) {
                CircleImageView avatarView = holder.avatars[i];
                String name = member.getName();
                // Falls back to the nickname when the name is empty.
                if (StringUtils3.isEmpty(name)) {
                    name = member.getNick();
                }
                holder.names[i].setText(name);
                // The stored picture is mapped to its large-photo URL before loading, and the
                // default head portrait is the placeholder.
                String pic = ImageUrlUtils.getLargePhotoUrl(context, member.getPic());
                ImageUtils.displayImage(context, pic, avatarView,
                        com.fanzhou.R.drawable.icon_user_head_portrait);
                holder.tags[i].setVisibility(View.GONE);
                // In delete mode, every member except the current account gets a delete mark. For
                // example, with uid "7" logged in, the slot holding uid "7" hides its mark and all
                // other filled slots show one.
                if (deleteMode) {
                    holder.deletes[i].setVisibility(View.VISIBLE);
                    if (AccountManager.getInstance().getCurrentAccount().getUid().equals(member.getUid())) {
                        holder.deletes[i].setVisibility(View.GONE);
                    }
                } else {
                    holder.deletes[i].setVisibility(View.GONE);
                }
                // Visibility is restored only for filled slots. Listeners are created again on
                // every bind so that they refer to this row's members.
                holder.avatars[i].setVisibility(View.VISIBLE);
                holder.names[i].setVisibility(View.VISIBLE);
                holder.avatars[i].setOnClickListener(new MemberClickListener3(this, member));
                holder.avatars[i].setOnLongClickListener(new MessageLongClickListener(this));
                // The delete listener also receives the row position and the slot index, e.g. row
                // 2 and slot 3 for the last member of the third row.
                holder.deletes[i].setOnClickListener(new MemberClickListener4(this, member,
                        position, i));
                // The slot container gets its own listener, separate from the avatar's click and
                // long-click listeners.
                holder.rlUsers[i].setOnClickListener(new TopicActionClickListener(this));
            }
        }
        return view;
    }

    /**
     * Loads an image through the shared loader using this adapter's avatar size and memory-only
     * options. The completion listener receives the URL, the target view and the tag.
     */
    private void loadAvatar(final ImageView imageView, final String imageUrl, final String tag) {
        imageLoader.loadImage(imageUrl, imageSize, displayOptions, new ImageCompleteListener(this,
                imageUrl, imageView, tag), null);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The uid is sent as a string extra, e.g. 42 becomes "42".
     */
    public void openUserInfo(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", "" + uid);
        context.startActivity(intent);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for member actions, refreshes and delete clicks. The interface has package access,
     * so implementers must live in this package.
     */
    interface MemberActionListener {
        void onMemberAction(String uid, int what, int position);

        void onRefresh();

        void onDeleteClick();
    }

    static class MemberViewHolder {
        public RelativeLayout[] rlUsers;
        public CircleImageView[] avatars, tags;
        public TextView[] names;
        public ImageView[] deletes;

        public MemberViewHolder() {}
    }
}
