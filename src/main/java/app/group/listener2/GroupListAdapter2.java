/*
 * Adapter for a group list with three row kinds chosen by Group.getSource(): -1 is a disabled
 * category header, 1 is a recommended group with its own join button, and any other value is a "my
 * group" row with swipe actions. Inflated rows are reused through a ViewHolder stored as the view
 * tag, so every bind resets the visibility of all three sections. A non-null selectListener
 * switches my-group rows to a selection mode that shows the join button and skips the stick/delete
 * setup. Per-bind click listeners reach the adapter's listeners through the static getters at the
 * end.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.group.widget.GroupHead;
import com.fanzhou.R;
import com.fanzhou.widget.ViewSwipeListItem;

import java.net.URLDecoder;
import java.util.List;

import app.common.util.DisplayUtils;

public class GroupListAdapter2 extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read it directly, so callers must call
     * notifyDataSetChanged after changing it.
     */
    public List<Group> groups;
    public Context context;
    public ItemActionListener actionListener;
    /**
     * When non-null, my-group rows show the join button, hide the time view and skip
     * bindStickState; bindShareText also picks the label variant.
     */
    public GroupSelectListener selectListener;
    /**
     * Applies only to my-group rows; category and recommended rows are forced non-slideable in
     * getView regardless.
     */
    public boolean slideable = true;
    /**
     * When null, countView is never touched, so it keeps whatever the layout or a recycled row
     * left there.
     */
    public FolderProvider folderProvider;

    public GroupListAdapter2(List<Group> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setSelectListener(GroupSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setFolderProvider(FolderProvider folderProvider) {
        this.folderProvider = folderProvider;
    }

    /**
     * Builds up from 60,000 ms per minute: a day is 24 × 60 × 60,000 = 86,400,000 ms, and two days
     * 172,800,000 ms.
     */
    private long getMinuteMillis() {
        return 60 * 1000;
    }

    private long getHourMillis() {
        return 60 * getMinuteMillis();
    }

    private long getDayMillis() {
        return 24 * getHourMillis();
    }

    private long getTwoDaysMillis() {
        return 2 * getDayMillis();
    }

    /**
     * Integer division truncates: 999 gives "999", 1500 gives "1k", 25000 gives "2w", 12,345,678
     * gives "1kw"; negative counts fall into the first branch unchanged.
     */
    private String formatCount(int count) {
        return count < 1000 ? "" + count
                : count < 10000 ? count / 1000 + "k"
                : count < 10000000 ? count / 10000 + "w"
                : count / 10000000 + "kw";
    }

    /**
     * Concatenating with "" turns a null argument into the string "null" before decoding; if
     * decoding throws, for example on a malformed % sequence, the input is returned as given.
     */
    private String urlDecode(String text) {
        try {
            return URLDecoder.decode("" + text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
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
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        Group item = (Group) getItem(position);
        // Category headers report disabled, so the list does not treat them as clickable items.
        if (item.getSource() == -1) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated without a parent; the casts to ViewSwipeListItem below require the layout
            // root to be that type.
            convertView = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.group_item, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Group item = groups.get(position);

        // Category header: both content sections are hidden and the method returns before any
        // listener is attached.
        if (item.getSource() == -1) {
            ((ViewSwipeListItem) convertView).setSlideable(false);
            viewHolder.myGroupLayout.setVisibility(View.GONE);
            viewHolder.recommendLayout.setVisibility(View.GONE);
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setText(item.getName());

            return convertView;
        }


        // Recommended row: all three sections get explicit visibility because the recycled view
        // may last have shown another kind.
        if (item.getSource() == 1) {
            ((ViewSwipeListItem) convertView).setSlideable(false);
            viewHolder.myGroupLayout.setVisibility(View.GONE);
            viewHolder.categoryView.setVisibility(View.GONE);
            viewHolder.categoryView.setText("");
            viewHolder.recommendLayout.setVisibility(View.VISIBLE);

            // Without a logo image the avatar is built from the photo list; otherwise the logo's
            // thumbnail URL is loaded.
            if (item.getLogo_img() == null) {
                viewHolder.recommendAvatar.setPhotoList(item.getPhotoList());
            } else {
                viewHolder.recommendAvatar.setUrl(item.getLogo_img().getLitimg());
            }

            viewHolder.groupNameView.setText(item.getName());
            viewHolder.overviewView.setText(item.getCreateRealName() + ", " + item.getMem_count() + "人 "
                    + item.getTopic_Count() + "话题");

            // Text colors are reset on every bind because the pending-verification branch turns
            // the text gray and a recycled button would keep it.
            viewHolder.joinButton.setTextColor(Color.parseColor("#FF333333"));
            viewHolder.joinGroupButton.setTextColor(Color.parseColor("#FF0099FF"));
            // A joined group gets the joined icon and its click listener is cleared, so a recycled
            // button does not keep an earlier row's listener.
            if (item.getJoinState() == 1) {
                viewHolder.joinGroupButton.setText("");
                viewHolder.joinGroupButton.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.group_state_joined, 0, 0, 0);
                viewHolder.joinGroupButton.setOnClickListener(null);
            } else {
                viewHolder.joinGroupButton.setText("");

                // isCheck 1 with check 0 shows the pending-verification text in gray with no icon;
                // every other case shows the unjoined icon.
                if (item.getIsCheck() == 1 && item.getCheck() == 0) {
                    viewHolder.joinGroupButton.setText("等待验证");
                    viewHolder.joinGroupButton.setTextColor(Color.parseColor("#FF666666"));
                    viewHolder.joinGroupButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    viewHolder.joinGroupButton.setCompoundDrawablesWithIntrinsicBounds(
                            com.elnoren.mobile.R.drawable.group_state_unjoin,
                            0,
                            0,
                            0);
                }
                // The listener captures this row's position and item, so it is recreated on each
                // bind.
                viewHolder.joinGroupButton.setOnClickListener(new GroupActionClickListener(this, position, item));
            }

            return convertView;
        }

        ((ViewSwipeListItem) convertView).setSlideable(slideable);
        // My-group row: uses the adapter-wide slideable flag and clears the category text left by
        // a recycled header.
        viewHolder.categoryView.setVisibility(View.GONE);
        viewHolder.recommendLayout.setVisibility(View.GONE);
        viewHolder.categoryView.setText("");
        viewHolder.myGroupLayout.setVisibility(View.VISIBLE);

        if (item != null) {
            bindStickState(viewHolder, item);

            bindJoinButton(viewHolder, item);

            bindShareText(viewHolder, item);

            //name
            viewHolder.nameView.setText(item.getName());
            bindItemExtra(viewHolder, item);

            // Same avatar choice as the recommended row: photo list when there is no logo, logo
            // thumbnail otherwise.
            if (item.getLogo_img() == null) {
                viewHolder.avatarHead.setPhotoList(item.getPhotoList());
            } else {
                viewHolder.avatarHead.setUrl(item.getLogo_img().getLitimg());
            }
        }

        if (folderProvider != null) {
            final GroupFolder folder = folderProvider.findFolder(item);
            viewHolder.countView.setVisibility(View.VISIBLE);
            // A row in a folder shows the folder name in blue and opens it on click; a row outside
            // any folder shows its topic count in gray.
            if (folder != null) {
                viewHolder.countView.setText(folder.getName());
                viewHolder.countView.setTextColor(Color.parseColor("#FF0099FF"));
                viewHolder.countView.setOnClickListener(new GroupFolderClickListener(this, folder));
            } else {
                viewHolder.countView.setText("" + item.getTopic_Count());
                viewHolder.countView.setTextColor(Color.parseColor("#999999"));
            }
        }

        //delete
        if (viewHolder.deleteView != null) {
            viewHolder.deleteView.setOnClickListener(new GroupClickListener4(this, position, item));
        }

        // The stick listener is replaced on each bind so it carries this row's position and item.
        viewHolder.stickView.setOnClickListener(new GroupClickListener5(this, position, item));

        return convertView;
    }

    /**
     * In selection mode, status_join 1 shows a disabled joined button; when group auth exists and
     * forbids joining, the button is hidden; otherwise it shows the unjoined state and is hidden
     * again for a negative status_join, such as -1. Without a selectListener the button is hidden,
     * and the time view is hidden only when lastUpdateTime is not positive.
     */
    public void bindJoinButton(ViewHolder viewHolder, final Group item) {
        if (selectListener != null) {
            viewHolder.joinButton.setVisibility(View.VISIBLE);
            viewHolder.timeView.setVisibility(View.GONE);
            if (item.getStatus_join() == 1) {
                setJoinButtonState(item, viewHolder, true);
            } else if (item.getStatus_join() != 1 && item.getGroupAuth() != null && item.getGroupAuth().getJoin() != 1) {
                viewHolder.joinButton.setVisibility(View.GONE);
            } else {
                setJoinButtonState(item, viewHolder, false);
                if (item.getStatus_join() < 0) {
                    viewHolder.joinButton.setVisibility(View.GONE);
                }
            }


            // The listener is attached even when the branches above hid the button.
            viewHolder.joinButton.setOnClickListener(new GroupClickListener6(this, item));

        } else {
            viewHolder.joinButton.setVisibility(View.GONE);
            if (item.getLastUpdateTime() <= 0) {
                viewHolder.timeView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Content is made visible first; both helpers write the same member-count text.
     */
    public void bindShareText(ViewHolder viewHolder, Group item) {
        viewHolder.contentView.setVisibility(View.VISIBLE);
        if (selectListener == null) {
            bindShareCount(viewHolder, item);
        } else {
            bindShareLabel(viewHolder, item);
        }
    }

    /**
     * Skipped entirely in selection mode. Otherwise it picks the delete label and stick label and
     * sums the widths of the visible action buttons into rightBlank.
     */
    private void bindStickState(ViewHolder viewHolder, final Group item) {
        if (selectListener != null) {
            return;
        }
        int rightBlank = 0;
        // The dismiss permission is only checked when quitting is allowed; with quit 1 and dismiss
        // 1 the button reads "解散", with quit 1 alone "退出".
        if (item.getGroupAuth() != null && item.getGroupAuth().getQuit() == 1) {
            if (item.getGroupAuth() != null && item.getGroupAuth().getDismiss() == 1) {
                viewHolder.deleteView.setText("解散");
            } else {
                viewHolder.deleteView.setText("退出");
            }
            // Each button is estimated as its horizontal padding (18 dp on each side, 36 dp total)
            // plus 32 sp of text.
            rightBlank = DisplayUtils.dpToPx(context, 36) + DisplayUtils.spToPx(context, 32) + rightBlank;
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        viewHolder.stickView.setVisibility(View.VISIBLE);
        if (item.getTop() == 0) {
            viewHolder.stickView.setText(context.getString(R.string.grouplist_Top));
            viewHolder.stickView.setPadding(DisplayUtils.dpToPx(context, 18), 0, DisplayUtils.dpToPx(context, 18), 0);
            rightBlank = rightBlank + DisplayUtils.dpToPx(context, 36) + DisplayUtils.spToPx(context, 32);
        } else {
            viewHolder.stickView.setText(context.getString(com.elnoren.mobile.R.string.grouplist_Unpin));
            viewHolder.stickView.setPadding(DisplayUtils.dpToPx(context, 12), 0, DisplayUtils.dpToPx(context, 12), 0);
            // The unpin button uses 12 dp padding on each side, 24 dp total, plus 64 sp of text;
            // with delete shown, the margin becomes 36 dp + 32 sp + 24 dp + 64 sp.
            rightBlank = rightBlank + DisplayUtils.dpToPx(context, 24) + DisplayUtils.spToPx(context, 64);
        }

        // push the swipe action buttons past the right edge so they only show when swiped
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemContainer.getLayoutParams();
        layoutParams.rightMargin = -rightBlank;
        viewHolder.itemContainer.setLayoutParams(layoutParams);
    }

    /**
     * Holds the views of all three row sections, so any recycled row can be rebound as any kind.
     */
    public static class ViewHolder {

        public FrameLayout itemFrame;
        public LinearLayout itemContainer;
        public GroupHead avatarHead;

        //顶部类型标题
        public TextView categoryView;

        public RelativeLayout myGroupLayout;

        public TextView nameView;
        public TextView tagView;
        public TextView countView;

        //内容或管理员
        public TextView contentView;

        public Button joinButton;
        //时间
        public TextView timeView;

        public TextView deleteView;
        public TextView stickView;

        public RelativeLayout recommendLayout;

        public GroupHead recommendAvatar;
        public TextView groupNameView;
        public TextView overviewView;
        public Button joinGroupButton;

        public ViewHolder(View parent) {
            itemContainer = parent.findViewById(R.id.itemContainer);
            myGroupLayout = parent.findViewById(com.elnoren.mobile.R.id.rlMyGroup);

            recommendLayout = parent.findViewById(com.elnoren.mobile.R.id.rlRecommend);
            categoryView = parent.findViewById(com.elnoren.mobile.R.id.tvCategory);

            //my group
            avatarHead = parent.findViewById(com.elnoren.email.R.id.imageView);
            nameView = parent.findViewById(com.elnoren.mobile.R.id.tvName);
            contentView = parent.findViewById(R.id.tvContent);

            joinButton = parent.findViewById(com.elnoren.mobile.R.id.btnJoin);
            timeView = parent.findViewById(R.id.tvTime);

            deleteView = parent.findViewById(com.elnoren.mobile.R.id.tvDelete);
            stickView = parent.findViewById(com.elnoren.mobile.R.id.tvStick);

            tagView = parent.findViewById(R.id.tvTag);

            //recommend
            recommendAvatar = parent.findViewById(com.elnoren.mobile.R.id.viewRecommendAvatar);
            groupNameView = parent.findViewById(com.elnoren.mobile.R.id.tvGroupName);
            overviewView = parent.findViewById(com.elnoren.mobile.R.id.tvOverview);
            joinGroupButton = parent.findViewById(com.elnoren.mobile.R.id.btnJoinGroup);
            countView = parent.findViewById(com.elnoren.mobile.R.id.tvCount);
        }
    }

    /**
     * Empty here; getView calls it after setting the name on each my-group row, so a subclass can
     * override it to fill extra fields.
     */
    public void bindItemExtra(ViewHolder viewHolder, Group item) {

    }

    private void bindShareCount(final ViewHolder viewHolder, Group item) {
        viewHolder.contentView.setText("共享给" + item.getMem_count() + "人");
    }

    private void bindShareLabel(final ViewHolder viewHolder, Group item) {
        viewHolder.contentView.setText("共享给" + item.getMem_count() + "人");
    }

    /**
     * findFolder is called on every my-group bind while a provider is set and may return null for
     * rows outside a folder.
     */
    public interface FolderProvider {
        GroupFolder findFolder(Group group);

        void onFolderSelected(GroupFolder folder);
    }


    /**
     * Joined shows the joined icon and disables the button; not joined shows either the gray
     * pending text or the unjoined icon and enables it. The button always ends visible, so callers
     * that hide it must do so afterwards.
     */
    private void setJoinButtonState(Group item, ViewHolder viewHolder, boolean isJoined) {

        if (isJoined) {
            viewHolder.joinButton.setText("");
            viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.group_state_joined, 0, 0, 0);
        } else {
            viewHolder.joinButton.setText("");
            if (item.getIsCheck() == 1 && item.getCheck() == 0) {
                viewHolder.joinButton.setText("等待验证");
                viewHolder.joinButton.setTextColor(Color.parseColor("#FF666666"));
                viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                viewHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.group_state_unjoin, 0, 0, 0);
            }
        }
        viewHolder.joinButton.setEnabled(!isJoined);
        viewHolder.joinButton.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes one visible row's join button without a full rebind; views whose tag is not a
     * ViewHolder are ignored. buttonState -1 means not joined, 0 means joined, and any other value
     * hides the button.
     */
    public void updateItemButton(Group item, View convertView, int buttonState) {
        ViewHolder viewHolder = null;
        Object tag = convertView.getTag();
        if (tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            return;
        }
        if (buttonState == -1) {
            setJoinButtonState(item, viewHolder, false);
        } else if (buttonState == 0) {
            setJoinButtonState(item, viewHolder, true);
        } else {
            viewHolder.joinButton.setVisibility(View.GONE);
        }

    }

    public interface ItemActionListener {
        void onItemDelete(int position, Group item);

        void onItemStick(int position, Group item);

        void onItemJoin(int position, Group item);
    }

    public interface GroupSelectListener {
        void onGroupSelected(Group item);
    }

    /**
     * Static accessors used by the click listeners in this package that hold an adapter reference.
     */
    public static ItemActionListener getActionListener(GroupListAdapter2 owner) {
        return owner.actionListener;
    }

    public static GroupSelectListener getSelectListener(GroupListAdapter2 owner) {
        return owner.selectListener;
    }
}
