/*
 * Binds group member rows for a list: two kinds of section header rows, and member rows. Each
 * member row shows an avatar, name, school, join time, role tag, friend-status button,
 * swipe-revealed appoint and remove buttons, and flower statistics. getView first resets every
 * recycled holder, then returns early for header types or runs the bind helpers for members. Which
 * buttons appear depends on the current account, the manageable flag and the GroupAuth
 * permissions. Each button gets a listener built from this adapter and the member, and
 * memberListener supplies the flower data.
 */
package app.group.listener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.ImageLoader;
import app.common.util.ImageUtils;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupMemberAdapter2 extends ArrayAdapter<GroupMember> {
    /**
     * One row layout shared by all instances; it is also passed to ArrayAdapter.
     */
    public static int itemLayout = R.layout.item_group_member;
    public LayoutInflater inflater;
    /**
     * When set, this replaces the relation-based follow-state lookup that getView otherwise takes
     * from friendHelper.
     */
    public AttentionManager flowerSource;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ContactManager friendHelper;

    public MemberActionListener memberListener;
    public GroupAuth groupAuth;
    public Context context;
    /**
     * When false, bindManagerButtons shows no appoint or remove buttons and disables swiping.
     */
    public boolean manageable = true;

    public interface MemberActionListener {
        void onMemberClick(GroupMember gm);

        void onAddFriend(GroupMember gm);

        void onRefresh();

        UserFlower getMemberFlower(GroupMember gm);

        void onAppointManager(GroupMember gm);

        void onDismissManager(GroupMember gm);

        void onRemoveMember(GroupMember gm);
    }

    public void setFlowerSource(AttentionManager helper) {
        this.flowerSource = helper;
    }

    /**
     * A null groupAuth is replaced with a default GroupAuth, so permission reads never hit null.
     */
    public GroupMemberAdapter2(Context context, List<GroupMember> objects, GroupAuth groupAuth) {
        super(context, itemLayout, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupAuth = groupAuth;
        if (this.groupAuth == null) {
            this.groupAuth = new GroupAuth();
        }
        this.friendHelper = ContactManager.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, null);
            holder = new MemberViewHolder();
            holder.itemContainer = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            holder.categoryLayout = (RelativeLayout) convertView.findViewById(R.id.rlCategory);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tvCategory);
            holder.topicCountView = (TextView) convertView.findViewById(R.id.tvTopicCount);
            holder.memberLayout = (RelativeLayout) convertView.findViewById(R.id.rlMember);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvMemberName);
            holder.tagView = (TextView) convertView.findViewById(R.id.tvMemberTag);
            holder.unitView = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.addFriendView = (TextView) convertView.findViewById(R.id.tvAddFriend);
            holder.operationPanel = (LinearLayout) convertView.findViewById(R.id.rlOperationPanel);
            holder.appointButton = (TextView) convertView.findViewById(R.id.btnRight);
            holder.removeButton = (TextView) convertView.findViewById(R.id.btnRight2);
            holder.flowerView = (StatisUserDataView) convertView.findViewById(R.id.statisDataView);
            holder.joinTimeView = (TextView) convertView.findViewById(R.id.tvJoinTime);
            holder.attentionView = (TextView) convertView.findViewById(R.id.tvAttentionMe);
            holder.dividerView = convertView.findViewById(R.id.divler);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        final GroupMember gm = getItem(position);
        // flowerState comes from flowerSource when it is set. Otherwise relation 1 maps to 2,
        // relation 2 maps to 3, and anything else stays 0. Only the value 1 shows the attention
        // mark, so without flowerSource that mark never appears.
        int flowerState = 0;
        if (flowerSource != null) {
            flowerState = flowerSource.getStateByPuid(gm.getPuid());
        } else {
            int relation = friendHelper.getRelationByUid(gm.getUid());
            if (relation == 1) {
                flowerState = 2;
            } else if (relation == 2) {
                flowerState = 3;
            }
        }
        // Recycled rows carry the previous item's visibility, text and listeners, so everything is
        // reset before this item is bound.
        resetHolder(holder);
        ImageUtils.display(context, gm.getPic(), holder.avatarView, com.fanzhou.R.drawable.icon_user_head_portrait);
        // memberType 1 is a plain header row that shows only the name; it returns early with
        // swiping disabled.
        if (gm.getMemberType() == 1) {
            holder.categoryView.setText(gm.getName());
            holder.categoryLayout.setVisibility(View.VISIBLE);
            setSlideEnabled(convertView, false);
            return convertView;
        } else if (gm.getMemberType() == 2) {
            String name = gm.getName();
            if (StringUtils3.isEmpty(name)) {
                if (!StringUtils3.isEmpty(gm.getTopicCount())) {
                    name = gm.getTopicCount();
                }
            } else if (!StringUtils3.isEmpty(gm.getTopicCount())) {
                name = name + "," + gm.getTopicCount();
            }
            holder.categoryView.setText(name);
            holder.topicCountView.setVisibility(View.GONE);
            holder.categoryLayout.setVisibility(View.VISIBLE);
            setSlideEnabled(convertView, false);
            holder.dividerView.setVisibility(View.GONE);
            return convertView;
        }

        // A contact display name for the uid, when present, is shown instead of the member's own
        // name.
        if (friendHelper != null) {
            String displayName = friendHelper.getDisplayNameByUid(gm.getUid());
            if (!StringUtils3.isEmpty(displayName)) {
                holder.nameView.setText(displayName);
            } else {
                holder.nameView.setText(gm.getName());
            }
        } else {
            holder.nameView.setText(gm.getName());
        }

        if (StringUtils3.isEmpty(gm.getSchoolname())) {
            holder.unitView.setVisibility(View.GONE);
        } else {
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText(gm.getSchoolname());
        }
        holder.joinTimeView.setText(formatJoinTime(gm.getJoinTime()));
        // Manager value 5 gets the owner tag and 1 the admin tag; other values keep the tag that
        // resetHolder hid.
        if (gm.getManager() == 5) {
            holder.tagView.setText(context.getString(R.string.topiclist_code_Owner));
            holder.tagView.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
            holder.tagView.setVisibility(View.VISIBLE);
        } else if (gm.getManager() == 1) {
            holder.tagView.setText(context.getString(R.string.topiclist_code_Admin));
            holder.tagView.setBackgroundResource(R.drawable.bg_circular_bead_ffecab2e);
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // bindManagerButtons may change both the slide state and the panel width, and
        // bindFlowerCount calls memberListener.
        bindAddFriend(holder, gm, flowerState);

        bindManagerButtons(holder, convertView, gm);

        bindFlowerCount(holder, gm);

        holder.memberLayout.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        return convertView;
    }

    // Shifts the item container so the operation panel starts hidden off the right edge
    private void slideOutPanel(MemberViewHolder holder) {
        // Measuring with UNSPECIFIED gives the panel's natural width for its currently visible
        // buttons. For example, 240px becomes a right margin of -240.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.operationPanel.measure(widthMeasureSpec, heightMeasureSpec);
        int width = holder.operationPanel.getMeasuredWidth();
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        param.rightMargin = -width;
        holder.itemContainer.setLayoutParams(param);
    }

    /**
     * Listeners are cleared as well as the buttons hidden, so a recycled row cannot act on the
     * member it showed before.
     */
    private void resetHolder(MemberViewHolder holder) {
        holder.categoryLayout.setVisibility(View.GONE);
        holder.memberLayout.setVisibility(View.GONE);
        holder.avatarView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        holder.tagView.setText("");
        holder.tagView.setVisibility(View.GONE);
        holder.addFriendView.setVisibility(View.GONE);
        holder.addFriendView.setOnClickListener(null);
        holder.appointButton.setOnClickListener(null);
        holder.appointButton.setVisibility(View.GONE);
        holder.removeButton.setOnClickListener(null);
        holder.removeButton.setVisibility(View.GONE);
        slideOutPanel(holder);
        holder.flowerView.setVisibility(View.GONE);
        holder.topicCountView.setVisibility(View.GONE);
    }

    private void bindAddFriend(MemberViewHolder holder, GroupMember gm, int flowerState) {
        if (StringUtils3.isEqual(gm.getUid(), AccountManager.getInstance().getCurrentAccount().getUid())) {
            //自己则不显示添加好友
            holder.addFriendView.setVisibility(View.GONE);
            return;
        }
        holder.attentionView.setVisibility(View.GONE);
        // Relation 0 gives the blue add-friend label. Relation 1 gives one gray label and any
        // other value another gray label, and each case attaches its own listener class.
        int relation = friendHelper.getRelationByUid(gm.getUid());

        if (relation == 0) {
            holder.addFriendView.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_addFriend));
            holder.addFriendView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.user_change_btn));
            holder.addFriendView.setBackgroundResource(R.drawable.blue_btn_border_top5_left7);
            holder.addFriendView.setOnClickListener(new MemberRemoveClickListener(this, gm));
        } else if (relation == 1) {
            holder.addFriendView.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_Added));
            holder.addFriendView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.account_gray));
            holder.addFriendView.setBackgroundResource(R.drawable.gray_btn_border_top5_left7);
            holder.addFriendView.setOnClickListener(new MemberAcceptClickListener(this, gm));
        } else {
            holder.addFriendView.setText(context.getString(com.fanzhou.R.string.persioninfo_added_friend));
            holder.addFriendView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.account_gray));
            holder.addFriendView.setBackgroundResource(R.drawable.gray_btn_border_top5_left7);
            holder.addFriendView.setOnClickListener(new MemberAcceptClickListener(this, gm));
        }
        holder.addFriendView.setVisibility(View.VISIBLE);
        if (flowerState == 1) {
            //添加关注标识
            holder.attentionView.setVisibility(View.VISIBLE);
        } else {
            holder.attentionView.setVisibility(View.GONE);
        }
    }

    private void bindManagerButtons(MemberViewHolder holder, View convertView, GroupMember gm) {
        // On the user's own row, or when the adapter is not manageable, no action buttons are
        // shown and swiping is off.
        if (StringUtils3.isEqual(gm.getUid(), AccountManager.getInstance().getCurrentAccount().getUid()) || !manageable) {
            setSlideEnabled(convertView, false);
            return;
        }
        //任命管理按钮
        if (groupAuth.getAddManager() == 1) {
            // With addManager permission, manager 0 gets an appoint button and manager 1 a dismiss
            // button on the same view; the owner value 5 gets neither.
            if (gm.getManager() == 0) {
                holder.appointButton.setText(context.getString(R.string.topiclist_code_Appoint));
                holder.appointButton.setOnClickListener(new MemberActionClickListener(this, gm));
                holder.appointButton.setVisibility(View.VISIBLE);
                setSlideEnabled(convertView, true);
            } else if (gm.getManager() == 1) {
                holder.appointButton.setText(context.getString(R.string.topiclist_code_DismissAppoint));
                holder.appointButton.setOnClickListener(new MemberDismissClickListener(this, gm));
                holder.appointButton.setVisibility(View.VISIBLE);
                setSlideEnabled(convertView, true);
            }
        }
        //删除成员按钮
        if (groupAuth.getDelMem() == 1) {
            // && binds tighter than ||. Plain members are removable with delMem alone, admins only
            // when addManager is also granted, and the owner never.
            if (gm.getManager() == 0
                    || gm.getManager() == 1 && groupAuth.getAddManager() == 1) {
                holder.removeButton.setOnClickListener(new GroupMemberClickListener4(this, gm));
                holder.removeButton.setVisibility(View.VISIBLE);
                setSlideEnabled(convertView, true);
            }
        }
        // Measured again here because the buttons just made visible change the width computed
        // during resetHolder.
        slideOutPanel(holder);
    }

    public void setSlideEnabled(View convertView, boolean canSlide) {
        // Only swipe-capable row views take the setting; other view types are left alone.
        if (ViewSwipeListItem.class.isInstance(convertView)) {
            ((ViewSwipeListItem) convertView).setSlideable(canSlide);
        }
    }

    private void bindFlowerCount(MemberViewHolder holder, GroupMember gm) {
        // memberListener must be set before member rows bind, since it is called without a null
        // check; a null flower leaves the stats view hidden.
        UserFlower flower = memberListener.getMemberFlower(gm);
        if (null == flower)
            return;
        // A temporary Account carries the member's ids and name into the stats view, which is
        // shown only when setUserData returns 1.
        Account account = new Account();
        account.setUid(gm.getUid());
        account.setPuid(gm.getPuid());
        account.setName(gm.getName());
        if (holder.flowerView.setUserData(flower.getCount(), account) == 1)
            holder.flowerView.setVisibility(View.VISIBLE);
    }

    static protected class MemberViewHolder {
        public LinearLayout itemContainer;
        public RelativeLayout memberLayout;
        public RelativeLayout categoryLayout;
        public TextView categoryView;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView tagView;
        public TextView unitView;
        public TextView addFriendView;
        public LinearLayout operationPanel;
        public TextView appointButton;
        public TextView removeButton;
        public StatisUserDataView flowerView;
        public TextView joinTimeView;
        // 关注自己显示标识
        public TextView attentionView;
        // 数量
        public TextView topicCountView;

        public View dividerView;
    }

    /**
     * Static accessor for memberListener, given an adapter reference.
     */
    public static MemberActionListener getMemberListener(GroupMemberAdapter2 adapter) {
        return adapter.memberListener;
    }

    public void setMemberListener(MemberActionListener memberListener) {
        this.memberListener = memberListener;
    }

    /**
     * Same null fallback as the constructor.
     */
    public void setGroupAuth(GroupAuth groupAuth) {
        this.groupAuth = groupAuth;
        if (this.groupAuth == null) {
            this.groupAuth = new GroupAuth();
        }
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    /**
     * time is in epoch milliseconds, formatted in the default time zone. Join times in the current
     * year drop the year ("MM-dd HH:mm"); any other year keeps it ("yyyy-MM-dd HH:mm").
     */
    private String formatJoinTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String currentYearFormat = simpleDateFormat.format(new Date()).toString();
        String dateYearFormat = simpleDateFormat.format(new Date(time)).toString();
        if (currentYearFormat.equals(dateYearFormat)) {
            simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return simpleDateFormat.format(new Date(time)).toString();
    }
}
