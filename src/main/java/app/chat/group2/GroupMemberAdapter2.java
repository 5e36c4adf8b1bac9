/*
 * Adapter for a group member list whose rows are either section headers or member entries. Each
 * call to getView resets a recycled holder, then draws one of two kinds of row. Member types 1 to
 * 4 become a category title only. Every other member becomes a full row with avatar, name, unit,
 * role tag, a friend button and optional flower data. A friend state comes from statusProvider if
 * one is set, and otherwise from the contact manager's relation. The delete button on the swipe
 * panel depends on groupAuth. Listeners created here take the adapter and the member, and the host
 * gets actions through memberActionListener.
 */
package app.chat.group2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.flower.score.FlowerPetalController;

import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;

import java.util.List;

public class GroupMemberAdapter2 extends ArrayAdapter<ContactPersonInfo> {
    /**
     * A single layout serves both header and member rows. Which part shows is chosen by visibility
     * in getView.
     */
    public static int memberLayoutRes = R.layout.item_mooc_cource_member;
    public Context context;
    /**
     * Never null after construction, because a missing value is replaced by a default GroupAuth.
     */
    public GroupAuth groupAuth;
    public LayoutInflater inflater;
    /**
     * Optional. When set, it decides the friend state by puid, and its state 1 is the only way the
     * follows-me marker can appear.
     */
    public AttentionManager statusProvider;
    public ContactManager friendManager;
    public MemberActionListener memberActionListener;

    public interface MemberActionListener {
        void onFriendAction(ContactPersonInfo contactPersonInfo);
        void onChatAction(ContactPersonInfo contactPersonInfo);
        void onMoreAction(ContactPersonInfo contactPersonInfo);
    }

    /**
     * Static accessor for the host callback. It returns null until setMemberActionListener is
     * called.
     */
    public static MemberActionListener getMemberActionListener(GroupMemberAdapter2 adapter) {
        return adapter.memberActionListener;
    }

    public void setMemberActionListener(MemberActionListener memberActionListener) {
        this.memberActionListener = memberActionListener;
    }

    /**
     * Same as the three-argument constructor, but with flower data preset so that bindFlowerData
     * can show counts from the first draw.
     */
    public GroupMemberAdapter2(Context context, List<ContactPersonInfo> objects, GroupAuth groupAuth, List<FriendFlowerData> flowerList) {
        this(context, objects, groupAuth);
        this.flowerList = flowerList;
    }

    public GroupMemberAdapter2(Context context, List<ContactPersonInfo> objects, GroupAuth groupAuth, FlowerPetalController flowerPetalController, ChatCourseInfo obj) {
        this(context, objects, groupAuth);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The base adapter is given objects directly, so the list holds the caller's list.
     */
    public GroupMemberAdapter2(Context context, List<ContactPersonInfo> objects, GroupAuth groupAuth) {
        super(context, memberLayoutRes, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groupAuth = groupAuth;
        if (this.groupAuth == null) {
            this.groupAuth = new GroupAuth();
        }
        this.friendManager = ContactManager.getInstance(this.context);
    }

    public void setStatusProvider(AttentionManager statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder vh;
        // A new row inflates the layout and caches every child view in a holder stored as the
        // view's tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(memberLayoutRes, null);
            vh = new MemberViewHolder();
            vh.itemContainer = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            vh.categoryLayout = (RelativeLayout) convertView.findViewById(R.id.rlCategory);
            vh.categoryText = (TextView) convertView.findViewById(R.id.tvCategory);
            vh.memberLayout = (RelativeLayout) convertView.findViewById(R.id.rlMember);
            vh.avatarView = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            vh.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
            vh.tagText = (TextView) convertView.findViewById(R.id.tvMemberTag);
            vh.unitText = (TextView) convertView.findViewById(R.id.tvUnit);
            vh.addFriendButton = (TextView) convertView.findViewById(R.id.tvAddFriend);
            vh.attentionLayout = (LinearLayout) convertView.findViewById(R.id.linearl_attention);
            vh.attentionMeText = (TextView) convertView.findViewById(R.id.tvAttentionMe);
            vh.operationPanel = (LinearLayout) convertView.findViewById(R.id.rlOperationPanel);
            vh.rightButton = (TextView) convertView.findViewById(R.id.btnRight);
            vh.rightButton2 = (TextView) convertView.findViewById(R.id.btnRight2);
            vh.petalView = (ViewMoocPetal) convertView.findViewById(R.id.statisDataView);
            vh.flowerView = (StatisUserDataView) convertView.findViewById(R.id.userFlower);
            convertView.setTag(vh);
        } else {
            vh = (MemberViewHolder) convertView.getTag();
        }

        final ContactPersonInfo member = getItem(position);

        // State 0 means no relation. Worked example without a provider: relation 1 becomes state 2
        // (added), relation 2 becomes state 3 (mutual), and any other relation stays 0.
        int state = 0;
        if (statusProvider != null) {
            state = statusProvider.getStateByPuid(member.getPuid());
        } else {
            int friendState = friendManager.getRelationByUid(member.getUid());
            if (friendState == 1) {
                state = 2;// 已添加好友状态
            } else if (friendState == 2) {
                state = 3;// 互为好友状态
            }
        }

        // The reset must come first, because a recycled view may still carry another member's
        // visibility, listeners or tag.
        resetViewHolder(vh);

        // The avatar loads for headers too, but headers never show it, because memberLayout stays
        // hidden.
        loadAvatar(vh.avatarView, member.getPic());

        // Header rows return early with sliding turned off. memberLayout is still GONE from the
        // reset, so only the category title is visible.
        if (member.getMemberType() == 1) {
            vh.categoryText.setText("创建者、管理员");
            vh.categoryLayout.setVisibility(View.VISIBLE);
            setItemSlideable(convertView, false);
            return convertView;
        }
        if (member.getMemberType() == 2) {
            vh.categoryText.setText("管理员");
            vh.categoryLayout.setVisibility(View.VISIBLE);
            setItemSlideable(convertView, false);
            return convertView;

        }
        if (member.getMemberType() == 3) {
            vh.categoryText.setText("成员（按最新加入排序）");
            vh.categoryLayout.setVisibility(View.VISIBLE);
            setItemSlideable(convertView, false);
            return convertView;
        }
        if (member.getMemberType() == 4) {
            vh.categoryText.setText(context.getString(R.string.pcenter_wechat_Owner));
            vh.categoryLayout.setVisibility(View.VISIBLE);
            setItemSlideable(convertView, false);
            return convertView;
        }

        vh.nameText.setText(member.getShowName(context));

        if (TextUtils.isEmpty(member.getSchoolname())) {
            vh.unitText.setVisibility(View.GONE);
        } else {
            vh.unitText.setText(member.getSchoolname());
            vh.unitText.setVisibility(View.VISIBLE);
        }

        // Manager 5 gets the owner tag and manager 1 gets the admin tag. Any other value leaves
        // the tag hidden from the reset.
        if (member.getManager() == 5) {
            vh.tagText.setText(context.getString(R.string.pcenter_wechat_Owner));
            vh.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
            vh.tagText.setVisibility(View.VISIBLE);
        } else if (member.getManager() == 1) {
            vh.tagText.setText("管理员");
            vh.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ffecab2e);
            vh.tagText.setVisibility(View.VISIBLE);
        }

        bindFriendAction(member, vh, state);

        // The delete button appears only with delete rights. It shows for plain members (manager
        // 0), or for admins (manager 1) when add-manager rights are also granted. An owner row
        // with manager 5 never gets it.
        int canAddManager = groupAuth.getAddManager();
        if (groupAuth.getDelMem() == 1) {
            if (member.getManager() == 0
                    || (member.getManager() == 1 && groupAuth.getAddManager() == 1)) {
                vh.rightButton2.setOnClickListener(new ContactSelectListener(this, member));
                vh.rightButton2.setVisibility(View.VISIBLE);
                setItemSlideable(convertView, true);
            }
        }
        //禁止自己滑动
        if (AccountManager.getInstance().getCurrentAccount().getUid().equals(member.getUid())) {
            setItemSlideable(convertView, false);
        }

        // Measured again here because rightButton2 may now be visible, which widens the panel. The
        // margin set during the reset would then be too small.
        offsetOperationPanel(vh);
        vh.memberLayout.setVisibility(View.VISIBLE);

        bindFlowerData(vh, member);

        return convertView;
    }

    private void resetViewHolder(MemberViewHolder vh) {
        // Headers and member rows both start hidden, and getView shows only the one the row needs.
        vh.categoryLayout.setVisibility(View.GONE);
        vh.memberLayout.setVisibility(View.GONE);
        vh.avatarView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
        vh.tagText.setText("");
        vh.tagText.setVisibility(View.GONE);

        // Listeners are cleared along with visibility, so a recycled row cannot act on the member
        // it showed before.
        vh.addFriendButton.setVisibility(View.GONE);
        vh.addFriendButton.setOnClickListener(null);
        vh.rightButton.setOnClickListener(null);
        vh.rightButton.setVisibility(View.GONE);
        vh.rightButton2.setOnClickListener(null);
        vh.rightButton2.setVisibility(View.GONE);

        offsetOperationPanel(vh);
        vh.petalView.setVisibility(View.GONE);
        vh.attentionMeText.setVisibility(View.GONE);
    }

    /**
     * Draws the friend button for every member except the current user. For that user the button
     * stays hidden from the reset.
     */
    private void bindFriendAction(final ContactPersonInfo member, MemberViewHolder vh, int state) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();

        if (!member.getUid().equals(uid)) {
            vh.addFriendButton.setVisibility(View.VISIBLE);

            // States 2 and 3 share the added style and listeners, and only their label text
            // differs. Every other state, including 1, gets the add-friend style.
            if (state == 2 || state == 3) {
                // 已添加
                if (state == 2) {
                    vh.addFriendButton.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_Added));
                } else {// 互为好友
                    vh.addFriendButton.setText(com.fanzhou.R.string.persioninfo_added_friend);
                }
                vh.addFriendButton.setOnClickListener(new ContactRemoveListener(this, member));
                vh.attentionLayout.setOnClickListener(new ContactClickListener2(this, member));

                vh.addFriendButton.setBackgroundResource(com.fanzhou.R.drawable.gray_btn_border_5);
                vh.addFriendButton.setTextColor(context.getResources().getColor(com.fanzhou.R.color.account_gray));
            } else {
                // 未添加
                vh.addFriendButton.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_addFriend));
                vh.addFriendButton.setOnClickListener(new ContactSelectListener2(this, member));
                vh.attentionLayout.setOnClickListener(new ContactDeleteListener(this, member));

                vh.addFriendButton.setBackgroundResource(com.fanzhou.R.drawable.blue_btn_border_5);
                vh.addFriendButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
            }

            // 添加正在关注标志
            if (state == 1) {
                vh.attentionMeText.setVisibility(View.VISIBLE);
            } else {
                vh.attentionMeText.setVisibility(View.GONE);
            }
        }
    }

    // Pushes the swipe operation panel past the right edge of the item
    private void offsetOperationPanel(MemberViewHolder vh) {
        // Measuring with UNSPECIFIED gives the panel's natural width whatever the row width is.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        vh.operationPanel.measure(width, height);
        int panelWidth = vh.operationPanel.getMeasuredWidth();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vh.itemContainer.getLayoutParams();
        // The negative right margin equal to the panel width lets the container extend past the
        // row's right edge, so the panel starts out of sight until the row is swiped.
        params.rightMargin = -panelWidth;
        vh.itemContainer.setLayoutParams(params);
    }

    /**
     * Only rows whose root is a ViewSwipeListItem can change. For any other view this does
     * nothing.
     */
    public void setItemSlideable(View view, boolean isSlideable) {
        if (ViewSwipeListItem.class.isInstance(view)) {
            ViewSwipeListItem item = (ViewSwipeListItem) view;
            item.setSlideable(isSlideable);
        }
    }

    /**
     * An empty url leaves the placeholder avatar set during the reset. Otherwise the same image
     * serves as the loader's placeholder.
     */
    private void loadAvatar(CircleImageView imageView, String url) {
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        ImageLoader.load(this.context, url, imageView, com.fanzhou.R.drawable.icon_user_head_portrait);
    }

    /**
     * Opens the login info screen for the given uid, passed as the "uid" extra, from the adapter's
     * context.
     */
    public void openLoginInfo(String uid) {
        Intent intent = new Intent(this.context, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        this.context.startActivity(intent);
    }

    protected static class MemberViewHolder {
        public LinearLayout itemContainer;
        public RelativeLayout categoryLayout;
        public TextView categoryText;
        public RelativeLayout memberLayout;
        public CircleImageView avatarView;
        public TextView nameText;
        public TextView tagText;
        public TextView unitText;
        public TextView addFriendButton;
        public LinearLayout attentionLayout;
        public TextView attentionMeText;
        public LinearLayout operationPanel;
        public TextView rightButton;
        public TextView rightButton2;
        public ViewMoocPetal petalView;
        public StatisUserDataView flowerView;

        public MemberViewHolder() {}
    }

    /**
     * Flower counts looked up by uid. It stays null unless set by the four-argument constructor or
     * setFlowerList. Setting it does not redraw rows, so the caller must notify the adapter.
     */
    public List<FriendFlowerData> flowerList;

    public void setFlowerList(List<FriendFlowerData> flowerList) {
        this.flowerList = flowerList;
    }

    /**
     * Linear scan that returns the first entry whose uid matches. A null list or no match gives
     * null.
     */
    private FriendFlowerData findFlowerByUid(String uid) {
        if (flowerList == null) {return null;}
        for (int i = 0; i < flowerList.size(); i++) {
            if (uid.equals(flowerList.get(i).getUid())) {
                return flowerList.get(i);
            }
        }
        return null;
    }

    /**
     * Hidden first so that a recycled row never shows another member's count. The view is shown
     * again only when this member has an entry.
     */
    public void bindFlowerData(MemberViewHolder vh, ContactPersonInfo member) {
        vh.flowerView.setVisibility(View.GONE);
        FriendFlowerData data = findFlowerByUid(member.getUid());
        if (data != null) {
            vh.flowerView.setVisibility(View.VISIBLE);
            Account account = member.toUserInfo();
            vh.flowerView.setData(data.getCount(), account);
        }
    }
}
