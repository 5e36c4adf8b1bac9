/*
 * Array adapter for a group chat member list in which each item is either a category header or a
 * member row. getView inflates one shared layout, resets every optional part of the row through
 * resetHolder, then shows only the header when the member type is 1 to 4; otherwise it fills the
 * name, unit, role tag and check box state. When check boxes are hidden it also binds the friend
 * button and flower data, which requires setRelation to have been called first. The selected list
 * and the friend list, both set from outside, decide the check box drawable.
 */
package app.chat.group2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.loader.AttentionManager;

import com.elnoren.misavio.flower.ViewMoocPetal;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.ViewGropChatSwipeListItem;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊的成员adapter
 */
public class GroupMemberAdapter extends ArrayAdapter<ContactPersonInfo> {
    /**
     * The same static layout is used for the ArrayAdapter super call and for inflation in getView;
     * its root must be a ViewGropChatSwipeListItem, because getView casts each row to that type.
     */
    private static int itemLayoutId = R.layout.item_gropchat_cource_member;
    int selectMode = 0;//选择成员模式
    private Context context;
    private LayoutInflater inflater;
    /**
     * Members already selected, matched by puid in isPuidInList and by uid in isSelectedMember.
     * The setter keeps the caller's list reference, so the caller's later changes show the next
     * time a row is bound.
     */
    private ArrayList<ContactPersonInfo> selectedMembers = new ArrayList<ContactPersonInfo>();
    /**
     * When true, the check box is shown and the friend button and flower data are skipped; when
     * false, the box is hidden and those parts are bound.
     */
    private boolean checkVisible = true;

    /**
     * Friend list searched by isPuidInList with mode 1; a match shows the mr-checked drawable
     * instead of the normal selection state.
     */
    private ArrayList<ContactPersonInfo> friends = new ArrayList<ContactPersonInfo>();

    /**
     * Source of each person's relation state; getView dereferences it when check boxes are hidden
     * and the row is not the current account, so it must be set before then.
     */
    private AttentionManager relation;

    /**
     * 选择成员监听接口
     */
    interface MemberCheckListener {
        /**
         * Receives the person and the new checked state; this adapter stores the listener and
         * exposes it through getCallback but never calls it itself.
         */
        void onMemberChecked(ContactPersonInfo person, boolean isCecked);
    }

    MemberCheckListener memberCallback;//选择成员监听接口

    public GroupMemberAdapter(Context context, List<ContactPersonInfo> objects) {
        super(context, itemLayoutId, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedMembers(ArrayList<ContactPersonInfo> selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder viewHolder;
        // A new row has its child views looked up once and cached as a MemberViewHolder tag, and a
        // recycled row reuses that tag, so every row must be inflated from itemLayoutId.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
            viewHolder = new MemberViewHolder();
            viewHolder.itemContainer = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            viewHolder.categoryLayout = (RelativeLayout) convertView.findViewById(R.id.rlCategory);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tvCategory);
            viewHolder.memberLayout = (RelativeLayout) convertView.findViewById(R.id.rlMember);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvMemberName);
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tvMemberTag);
            viewHolder.unitText = (TextView) convertView.findViewById(R.id.tvUnit);
            viewHolder.addFriendText = (TextView) convertView.findViewById(R.id.tvAddFriend);
            viewHolder.attentionLayout = (LinearLayout) convertView.findViewById(R.id.linearl_attention);
            viewHolder.attentionText = (TextView) convertView.findViewById(R.id.tvAttentionMe);
            viewHolder.operationPanel = (LinearLayout) convertView.findViewById(R.id.rlOperationPanel);
            viewHolder.rightButton = (TextView) convertView.findViewById(R.id.btnRight);
            viewHolder.rightButton2 = (TextView) convertView.findViewById(R.id.btnRight2);
            viewHolder.petalView = (ViewMoocPetal) convertView.findViewById(R.id.statisDataView);
            viewHolder.flowerView = (StatisUserDataView) convertView.findViewById(R.id.userFlower);
            viewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }

        if (checkVisible) {
            viewHolder.selectBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectBox.setVisibility(View.GONE);
        }

        // The person is attached to the swipe item before any early return, so header rows carry
        // their ContactPersonInfo too.
        ViewGropChatSwipeListItem swipeListItem = (ViewGropChatSwipeListItem) convertView;
        ContactPersonInfo person = getItem(position);
        swipeListItem.setPersonInfo(person);
        // Resetting first keeps recycled rows clean: each branch below turns on only the parts it
        // needs, so without it a header row could still show a member layout or an old tag.
        resetHolder(viewHolder);

        // The avatar loads even for header rows; an empty url keeps the default portrait that
        // resetHolder has just set.
        loadAvatar(viewHolder.avatar, person.getPic());

        // Member types 1 to 4 mark category header items: only the header text is shown and the
        // method returns, so name, tag and check box state are not bound. Any other value falls
        // through to the member row.
        if (person.getMemberType() == 1) {//创建者，管理员
            viewHolder.categoryText.setText("创建者、管理员");
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            return convertView;
        } else if (person.getMemberType() == 2) {//管理员
            viewHolder.categoryText.setText("管理员");
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            return convertView;
        } else if (person.getMemberType() == 3) {//成员
            viewHolder.categoryText.setText("成员（按最新加入排序）");
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            return convertView;
        } else if (person.getMemberType() == 4) {    //群主
            viewHolder.categoryText.setText(context.getString(R.string.pcenter_wechat_Owner));
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            return convertView;
        }


        //其他成员
        viewHolder.nameText.setText(person.getShowName(context));
        viewHolder.unitText.setText(person.getSchoolname());
        // Manager value 5 shows the owner label on one background and 1 shows the admin label on
        // another; any other value leaves the tag hidden from resetHolder.
        if (person.getManager() == 5) {
            viewHolder.tagText.setText(context.getString(R.string.pcenter_wechat_Owner));
            viewHolder.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ff0099ff);
            viewHolder.tagText.setVisibility(View.VISIBLE);
        } else if (person.getManager() == 1) {
            viewHolder.tagText.setText("管理员");
            viewHolder.tagText.setBackgroundResource(R.drawable.bg_circular_bead_ffecab2e);
            viewHolder.tagText.setVisibility(View.VISIBLE);
        }
        viewHolder.memberLayout.setVisibility(View.VISIBLE);

        // isConcern becomes true only for relation state 2 or 3, and only while check boxes are
        // hidden; it decides whether flower data is shown open.
        boolean isConcern = false;
        if (!checkVisible) {
            // The current account's own row gets no friend button: its attention layout is hidden,
            // and flower data is still bound with isConcern false.
            if (!StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), person.getPuid())) {
                int state = relation.getStateByPuid(person.getPuid());
                bindFriendButton(viewHolder, person, state);
                isConcern = state == 2 || state == 3;
            } else {
                viewHolder.attentionLayout.setVisibility(View.GONE);
            }
            bindFlowerData(viewHolder, person, isConcern);
        }

        // 比较puid
        if (isPuidInList(person.getPuid(), 1)) { // mr
            swipeListItem.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_mr_checked);
        } else {
            if (isPuidInList(person.getPuid(), 0)) {  // 已经选中的
                swipeListItem.checkBox.setChecked(true);
                swipeListItem.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_checked);
            } else {
                swipeListItem.checkBox.setChecked(false);
                swipeListItem.checkBox.setButtonDrawable(com.fanzhou.R.drawable.state_unchecked);

            }
        }
        return convertView;
    }


    protected static class MemberViewHolder {
        LinearLayout itemContainer;

        RelativeLayout categoryLayout;//分组布局
        TextView categoryText;    //分组文本

        RelativeLayout memberLayout;//成员布局
        CircleImageView avatar;    //头像
        TextView nameText;        //名称
        TextView tagText;        //标签
        TextView unitText;        //单位
        TextView addFriendText;    //添加好友
        LinearLayout attentionLayout; //添加按钮布局
        TextView attentionText; //关注我
        TextView rightButton;    //右边按钮
        TextView rightButton2;    //右边按钮
        LinearLayout operationPanel;
        ViewMoocPetal petalView; //花瓣
        StatisUserDataView flowerView; //小花
        CheckBox selectBox; // 是否被选择
    }

    /***
     * 给好友关系的按钮设置状态
     */
    public void bindFriendButton(MemberViewHolder holder, ContactPersonInfo person, int status) {
        // States 2 and 3 count as already added: the button turns gray and uses
        // ContactClickListener and ContactDeselectClickListener; every other state shows a blue
        // add button with the select listeners.
        if (status == 3 || status == 2) {
            if (status == 2) {
                holder.addFriendText.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_Added));
            } else {
                holder.addFriendText.setText(com.fanzhou.R.string.persioninfo_added_friend);
            }
            holder.addFriendText.setOnClickListener(new ContactClickListener(this, person));
            holder.attentionLayout.setOnClickListener(new ContactDeselectClickListener(this, person));
            holder.addFriendText.setBackgroundResource(com.fanzhou.R.drawable.gray_btn_border_5);
            holder.addFriendText.setTextColor(context.getResources().getColor(com.fanzhou.R.color.account_gray));

        } else {
            holder.addFriendText.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_addFriend));
            holder.addFriendText.setOnClickListener(new ContactSelectClickListener(this, person));
            holder.attentionLayout.setOnClickListener(new ContactSelectAllClickListener(this, person));
            holder.addFriendText.setBackgroundResource(com.fanzhou.R.drawable.blue_btn_border_5);
            holder.addFriendText.setTextColor(context.getResources().getColor(R.color.normal_blue));
        }

        // State 1 also shows the attention text, so such a person gets the blue add button plus
        // that label; the attention layout is made visible for every state.
        if (status == 1) {
            holder.attentionText.setVisibility(View.VISIBLE);
        } else {
            holder.attentionText.setVisibility(View.GONE);
        }
        holder.attentionLayout.setVisibility(View.VISIBLE);

    }

    /***
     * 设置好友小花信息
     */
    private void bindFlowerData(MemberViewHolder holder, ContactPersonInfo person, boolean isConcern) {
        // With flower data present, the view receives the current account and 1 when the person is
        // in relation state 2 or 3, otherwise 0; without data the view stays hidden.
        UserFlowerData data = person.getUserFlowerData();
        if (data != null) {
            boolean isOpen = isConcern ? true : false;

            holder.flowerView.setData(data, AccountManager.getInstance().getCurrentAccount(), isOpen ? 1 : 0);
            holder.flowerView.setVisibility(View.VISIBLE);
        } else {
            holder.flowerView.setVisibility(View.GONE);
        }
    }

    /***
     * 是否是已经选择的成员
     */
    private boolean isSelectedMember(ContactPersonInfo person) {
        // Compares by uid, unlike isPuidInList, which uses puid; a null list means no member is
        // selected.
        if (selectedMembers != null) {
            for (ContactPersonInfo temp : selectedMembers) {
                if (TextUtils.equals(temp.getUid(), person.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resetHolder(MemberViewHolder holder) {
        // Hides every optional part and clears the button listeners so a recycled view keeps
        // nothing from the person it showed before; the avatar falls back to the default portrait.
        holder.categoryLayout.setVisibility(View.GONE);
        holder.memberLayout.setVisibility(View.GONE);

        holder.avatar.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);

        holder.tagText.setText("");
        holder.tagText.setVisibility(View.GONE);

        //好友按钮重置
        holder.addFriendText.setOnClickListener(null);
        holder.attentionLayout.setOnClickListener(null);
        holder.attentionLayout.setVisibility(View.GONE);
        holder.flowerView.setVisibility(View.GONE);

        //重置操作按钮
        holder.rightButton.setOnClickListener(null);
        holder.rightButton.setVisibility(View.GONE);
        holder.rightButton2.setOnClickListener(null);
        holder.rightButton2.setVisibility(View.GONE);

        holder.petalView.setVisibility(View.GONE);
    }

    /**
     * 加载头像
     *
     * @param imageView 头像显示控件
     * @param imagUrl   头像链接
     */
    private void loadAvatar(CircleImageView imageView, String imagUrl) {
        // * 获取头像链接时判空
        if (StringUtils3.isEmpty(imagUrl)) {
            // Returning here leaves the image the view already holds, which getView has just reset
            // to the default portrait.
            return;
        }
        ImageLoader.loadImage(context, imagUrl, imageView, com.fanzhou.R.drawable.icon_user_head_portrait);
    }


    public void openUserInfo(String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", puid);
        context.startActivity(intent);
    }

    /**
     * 比较选择的列表中是否包含该puid
     */
    public boolean isPuidInList(String puid, int selectMode) {

        // Mode 0 searches the selected members and any other mode searches the friend list, both
        // by exact puid match; an empty or null puid, or a null list, always gives false. The
        // parameter shadows the selectMode field, so the field plays no part here.
        if (selectMode == 0) {
            if (!TextUtils.isEmpty(puid)) {
                // 查选择的成员
                if (this.selectedMembers == null) {
                    return false;
                }
                for (ContactPersonInfo item : this.selectedMembers) {
                    if (puid.equals(item.getPuid())) {
                        return true;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(puid)) {
                // 查好友
                if (this.friends == null) {
                    return false;
                }
                for (ContactPersonInfo item : this.friends) {
                    if (puid.equals(item.getPuid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setFriends(ArrayList<ContactPersonInfo> friendsParam) {
        this.friends = friendsParam;
    }

    public void setRelation(AttentionManager relation) {
        this.relation = relation;
    }

    /**
     * Static accessor for the listener set by setMemberCallback; it returns null until one is set.
     */
    public static MemberCheckListener getCallback(GroupMemberAdapter adapter) {
        return adapter.memberCallback;
    }

    public void setMemberCallback(MemberCheckListener memberCallback) {
        this.memberCallback = memberCallback;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
