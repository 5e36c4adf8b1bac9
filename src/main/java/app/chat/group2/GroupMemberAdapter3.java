/*
 * Lists group members with up to four member slots per row, each with an avatar, name, creator tag
 * and delete icon. Each list item is a GroupMember array, and a member with an empty uid is drawn
 * as the add-member slot. getView resets all four slots, then fills one slot per array entry. It
 * loads avatars from the local cache file when present and from the URL otherwise, and attaches
 * click listeners built with this adapter. The editable flag and listener are set from outside,
 * and static accessors expose them and the avatar loader to other classes.
 */
package app.chat.group2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.ImageSize;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 群组成员面板
 */
public class GroupMemberAdapter3 extends ArrayAdapter<GroupMember[]> {

    /**
     * Row layout: the constructor passes it to ArrayAdapter and getView inflates it.
     */
    public static int itemLayout = R.layout.item_group_user;
    public Context context;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public LayoutInflater inflater;
    /**
     * Target avatar size, read from the avatar_width and avatar_height integer resources in the
     * constructor.
     */
    public ImageSize imageSize;
    /**
     * Avatars are cached in memory but not on disk, and decoded as RGB_565, which takes two bytes
     * per pixel instead of four for ARGB_8888.
     */
    public ImageOptions displayOptions;
    public GroupMemberListener listener;
    public boolean editable;
    /**
     * Decides whether slot 0 offers the add-friend view: it is shown only for a member who is not
     * already a contact.
     */
    public ContactManager friendHelper;
    public int columnIndex;
    public int rowIndex;

    public GroupMemberAdapter3(Context context, List<GroupMember[]> list) {
        super(context, itemLayout, list);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        int width = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_width);
        int height = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_height);
        imageSize = new ImageSize(width, height);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(false).decodingOptions(decodeOptions).build();
        this.friendHelper = ContactManager.getInstance(context);
    }


    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GroupMemberViewHolder holder;
        // A fresh row binds all four slots by resource id. Only slot 0 gets an add-friend view,
        // and later code touches addFriendViews only at index 0.
        if (convertView == null) {
            view = inflater.inflate(itemLayout, null);
            holder = new GroupMemberViewHolder();
            holder.userLayouts = new RelativeLayout[4];
            holder.avatars = new CircleImageView[4];
            holder.names = new TextView[4];
            holder.deleteIcons = new ImageView[4];
            holder.tagIcons = new ImageView[4];
            holder.addFriendViews = new TextView[4];

            holder.userLayouts[0] = (RelativeLayout) view.findViewById(R.id.rlUser0);
            holder.avatars[0] = (CircleImageView) view.findViewById(R.id.ivAvatar0);
            holder.names[0] = (TextView) view.findViewById(R.id.tvUserName0);
            holder.deleteIcons[0] = (ImageView) view.findViewById(R.id.ivDelete0);
            holder.tagIcons[0] = (ImageView) view.findViewById(R.id.ivTag0);
            holder.addFriendViews[0] = (TextView) view.findViewById(R.id.tv_add_friend0);
            holder.userLayouts[1] = (RelativeLayout) view.findViewById(R.id.rlUser1);
            holder.avatars[1] = (CircleImageView) view.findViewById(R.id.ivAvatar1);
            holder.names[1] = (TextView) view.findViewById(R.id.tvUserName1);
            holder.deleteIcons[1] = (ImageView) view.findViewById(R.id.ivDelete1);
            holder.tagIcons[1] = (ImageView) view.findViewById(R.id.ivTag1);
            holder.userLayouts[2] = (RelativeLayout) view.findViewById(R.id.rlUser2);
            holder.avatars[2] = (CircleImageView) view.findViewById(R.id.ivAvatar2);
            holder.names[2] = (TextView) view.findViewById(R.id.tvUserName2);
            holder.deleteIcons[2] = (ImageView) view.findViewById(R.id.ivDelete2);
            holder.tagIcons[2] = (ImageView) view.findViewById(R.id.ivTag2);
            holder.userLayouts[3] = (RelativeLayout) view.findViewById(R.id.rlUser3);
            holder.avatars[3] = (CircleImageView) view.findViewById(R.id.ivAvatar3);
            holder.names[3] = (TextView) view.findViewById(R.id.tvUserName3);
            holder.deleteIcons[3] = (ImageView) view.findViewById(R.id.ivDelete3);
            holder.tagIcons[3] = (ImageView) view.findViewById(R.id.ivTag3);

            // The holder is stored as the view's tag, so a recycled row reuses these lookups
            // instead of searching the layout again.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupMemberViewHolder) view.getTag();
        }

        // Rows are recycled, so every slot is reset before binding. A slot with no member stays a
        // visible but empty layout with hidden avatar and name. For example, an array of two
        // members leaves slots 2 and 3 blank.
        for (int i = 0; i < 4; i++) {
            holder.userLayouts[i].setVisibility(View.VISIBLE);
            holder.avatars[i].setVisibility(View.INVISIBLE);
            holder.avatars[i].setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
            holder.deleteIcons[i].setVisibility(View.INVISIBLE);
            holder.names[i].setVisibility(View.INVISIBLE);
            holder.names[i].setText("");
            holder.userLayouts[i].setOnClickListener(null);
            holder.tagIcons[i].setVisibility(View.GONE);
        }
        // The add-friend view is hidden and its listener cleared for the same reason. It is shown
        // again only for a slot-0 member who is not a contact.
        holder.addFriendViews[0].setVisibility(View.GONE);
        holder.addFriendViews[0].setOnClickListener(null);

        GroupMember[] users = getItem(position);

        // Slot i shows array entry i. A null entry leaves its slot in the reset state.
        for (int i = 0; i < users.length; i++) {
            GroupMember user = users[i];
            if (null != user) {
                // Any manager value other than 5 leaves the tag hidden from the reset above.
                if (user.getManager() == 5) {//群创建者
                    holder.tagIcons[i].setVisibility(View.VISIBLE);
                    holder.tagIcons[i].setImageResource(R.drawable.ic_creater);
                }
                CircleImageView avatarIv = holder.avatars[i];

                // An empty uid marks the add slot. It gets only the add image and its click
                // listener; no name, delete icon or member listeners are set.
                if (StringUtils3.isEmpty(user.getUid())) {
                    avatarIv.setImageResource(R.drawable.topic_img_add);
                    avatarIv.setVisibility(View.VISIBLE);
                    avatarIv.setOnClickListener(new RefreshClickListener(this));// 添加成员
                } else {
                    // The displayed name falls back to the nick when the name is empty.
                    final String title;
                    title = user.getName();
                    if (StringUtils3.isEmpty(title)) {
                        holder.names[i].setText(user.getNick());
                    } else {
                        holder.names[i].setText(title);
                    }

                    // The tag records which picture URL this avatar view was last bound to.
                    avatarIv.setTag(user.getPic());
                    // With no picture, the default head image set during the reset stays.
                    if (!StringUtils3.isEmpty(user.getPic())) {
                        String localPath = FileUtils2.getCachePath(user.getPic());
                        File imgFile = new File(localPath);
                        // If the cached file exists, it is loaded through a file URI. Otherwise
                        // loadAvatar fetches the URL and passes localPath on to ImageLoadListener.
                        if (imgFile.exists()) {
                            imageLoader.loadImage(Uri.fromFile(new File(localPath)).toString(), imageSize, displayOptions, new AvatarLoadListener2(this, user, avatarIv, localPath), null);
                        } else {
                            loadAvatar(avatarIv, user.getPic(), localPath);
                        }
                    }

                    // In edit mode the delete icon shows on every member except the current
                    // account's own slot. The comparison calls equals on the account uid, so that
                    // uid must not be null.
                    if (editable) {
                        holder.deleteIcons[i].setVisibility(View.VISIBLE);
                        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                        if (uid.equals(user.getUid())) {
                            holder.deleteIcons[i].setVisibility(View.GONE);
                        }
                    } else {
                        holder.deleteIcons[i].setVisibility(View.GONE);
                    }

                    holder.avatars[i].setVisibility(View.VISIBLE);
                    holder.names[i].setVisibility(View.VISIBLE);
                    // New listeners are created on every bind, replacing those of whichever member
                    // this recycled slot showed before.
                    holder.avatars[i].setOnClickListener(new GroupMemberClickListener(this, user));
                    holder.avatars[i].setOnLongClickListener(new ConversationLongClickListener2(this));
                    holder.deleteIcons[i].setOnClickListener(new MemberClickListener(this, user, position, i));
                    holder.userLayouts[i].setOnClickListener(new RowClickListener(this));
                    // Only slot 0 has an add-friend view. Its visibility depends on
                    // friendHelper.isContact for this member's uid.
                    if (i==0) {
                        holder.addFriendViews[i].setOnClickListener(new GroupMemberRemoveListener(this, user));
                        if(!friendHelper.isContact(user.getUid())){
                            holder.addFriendViews[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.addFriendViews[i].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Starts a load from the remote URL with the shared size and options, handing the view and
     * cache path to ImageLoadListener.
     */
    private void loadAvatar(ImageView avatarIv, String url, String localPath) {
        imageLoader.loadImage(url, imageSize, displayOptions, new ImageLoadListener(this, url, avatarIv, localPath), null);
    }

    /**
     * Passes the uid as a string extra, for example 42 becomes "42".
     */
    public void openLoginInfo(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", "" + uid);
        context.startActivity(intent);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public static GroupMemberListener getListener(GroupMemberAdapter3 adapter) {
        return adapter.listener;
    }

    public static boolean isEditable(GroupMemberAdapter3 adapter) {
        return adapter.editable;
    }

    /**
     * Gives other classes access to the private loadAvatar, using this adapter's image size and
     * options.
     */
    public static void loadAvatarFor(GroupMemberAdapter3 adapter, ImageView avatarIv, String url, String localPath) {
        adapter.loadAvatar(avatarIv, url, localPath);
    }

    public void setListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public void refresh() {
    }

    /**
     * Each array is indexed by slot number 0 to 3, matching the suffix of the view ids.
     */
    static class GroupMemberViewHolder {
        public RelativeLayout[] userLayouts;
        public CircleImageView[] avatars;
        public TextView[] names;
        public ImageView[] deleteIcons;
        public ImageView[] tagIcons;
        public TextView[] addFriendViews;

    }

    public interface GroupMemberListener {
        /**
         * 群成员点击监听
         */
        public void onMemberClick(String uid);

        /**
         * Reports a removal with the member's uid plus a row index and column index.
         */
        public void onMemberRemoved(String uid, int rowIndex, int columnIndex);

        /**
         * 添加群成员
         */
        public void onAddMember();

        /**
         * 加载监听
         */
        public void onLoadStart();
    }

}
