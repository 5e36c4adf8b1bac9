/*
 * Binds each user who gave a reward to a list row: avatar, display name, reward time, a
 * friend-status button, an optional reward amount and an optional flower statistic. A row's
 * relation state comes from an attention manager when one is set, and otherwise from the contact
 * manager. setAttentionManager must therefore be called before rows are drawn for it to take
 * effect. Taps on a row or on its friend button go to listener objects that hold this adapter and
 * the row's item.
 */
package app.group.listener2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RewardListAdapter extends ArrayAdapter<RewardListUserBean> {
    /**
     * Row layout, used both for the super constructor and for inflating new rows.
     */
    public static int itemLayout = R.layout.item_reward_user;
    /**
     * Optional. When it is null, getView derives the state from contact relations instead.
     */
    public AttentionManager attentionManager;
    public RewardActionListener listener;
    public Context context;
    public List<RewardListUserBean> rewards;
    /**
     * Flower statistics searched by uid for every row, so this list must not be null.
     */
    public List<UserFlower> flowers;
    /**
     * Compared with the signed-in account's uid to decide whether reward amounts show. A null
     * value hides the amount on every row.
     */
    public String currentUid;
    public ContactManager userHelper;

    public RewardListAdapter(Context context, List<RewardListUserBean> rewards, List<UserFlower> flowers,
                             String currentUid) {
        super(context, itemLayout, rewards);
        this.context = context;
        this.rewards = rewards;
        this.flowers = flowers;
        this.currentUid = currentUid;
        this.userHelper = ContactManager.getInstance(this.context);
    }

    /**
     * Reuses a recycled row through its tagged holder when one is given, and otherwise inflates
     * and tags a new row. It then rebinds every field so that nothing from the previous item
     * remains.
     */
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(itemLayout, null);
            viewHolder.avatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            viewHolder.name = (TextView) itemView.findViewById(R.id.tvName);
            viewHolder.unit = (TextView) itemView.findViewById(R.id.tvUnit);
            viewHolder.addFriend = (TextView) itemView.findViewById(R.id.tvAddFriend);
            viewHolder.userData = (StatisUserDataView) itemView.findViewById(R.id.suView);
            viewHolder.timeAndMoney = (LinearLayout) itemView.findViewById(R.id.llShowTimeAndMoeny);
            viewHolder.rewardTime = (TextView) itemView.findViewById(R.id.tvRewardTime);
            viewHolder.rewardMoney = (TextView) itemView.findViewById(R.id.tvRewardMoney);
            viewHolder.attentionMe = (TextView) itemView.findViewById(R.id.tvAttentionMe);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        RewardListUserBean item = getItem(position);
        int stateByPuid;
        if (this.attentionManager != null) {
            // Attention state is looked up by puid, while the fallback below looks up by uid.
            stateByPuid = this.attentionManager.getStateByPuid(item.getPuid() + "");
        } else {
            int relation = this.userHelper.getRelationByUid(item.getUid() + "");
            // Maps contact relation onto the attention scale: relation 1 gives 2, relation 2 gives
            // 3, and anything else gives 0. Only the attention manager can therefore yield state
            // 1, which is the state that shows the attention label.
            stateByPuid = relation == 1 ? 2 : relation == 2 ? 3 : 0;
        }
        // Resets the friend button and the statistic view, since a recycled row may still show
        // them. bindAddFriend and the flower branch below turn them back on when they apply.
        viewHolder.addFriend.setVisibility(View.GONE);
        viewHolder.addFriend.setOnClickListener(null);
        viewHolder.userData.setVisibility(View.GONE);
        viewHolder.timeAndMoney.setVisibility(View.VISIBLE);
        loadAvatar(viewHolder.avatar, item.getPhoto());
        String name = this.userHelper != null ? this.userHelper.getNameOrDefault(item.getUid() + "", item.getName()) : item.getName();
        viewHolder.name.setText(name);
        bindUserStatus(viewHolder, item);
        viewHolder.rewardTime.setText(item.getDstime());
        // Contact status feeds the friend button's click listener and the statistic view. The
        // relation is fetched again by uid for the button text, separately from the attention
        // state.
        boolean isContact = this.userHelper.isContact(item.getUid() + "");
        bindAddFriend(item, isContact, viewHolder, stateByPuid, this.userHelper.getRelationByUid(item.getUid() + ""));
        // A row whose uid has a flower entry shows the statistic view with that entry's count and
        // puid. Other rows keep it hidden from the reset above.
        UserFlower flower = findFlower(item.getUid() + "");
        if (flower != null) {
            Account account = buildAccount(item);
            account.setPuid(flower.getPuid());
            viewHolder.userData.setUserData(flower.getCount(), account, isContact ? 1 : 0);
            viewHolder.userData.setVisibility(View.VISIBLE);
        }
        // A new listener is created on every bind and captures the current item, so a recycled row
        // acts on the item it now shows.
        itemView.setOnClickListener(new RewardUserClickListener(this, item));
        return itemView;
    }

    public RewardActionListener getListener() {
        return listener;
    }

    /**
     * Static accessor for other classes in this package; it returns the same field as the instance
     * getter.
     */
    public static RewardActionListener getListener(RewardListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Caches a row's child views so that recycled rows skip the lookups; stored as the row view's
     * tag.
     */
    public class ViewHolder {
        public TextView addFriend;
        public TextView attentionMe;
        public CircleImageView avatar;
        public TextView name;
        public TextView unit;
        public TextView rewardTime;
        public TextView rewardMoney;
        public LinearLayout timeAndMoney;
        public StatisUserDataView userData;

    }

    /**
     * Actions a host can receive, registered through setListener; the field stays null until then.
     */
    public interface RewardActionListener {
        void onUserClick(RewardListUserBean rewardListUserBean);

        void onAddFriendClick(RewardListUserBean rewardListUserBean);

        void onAvatarClick(RewardListUserBean rewardListUserBean);
    }


    public void setAttentionManager(AttentionManager attentionManager) {
        this.attentionManager = attentionManager;
    }

    /**
     * The amount shows only when currentUid is set and equals the signed-in uid. For example,
     * currentUid "7" with signed-in uid "7" shows the fee, while "8" hides it. A current account
     * must exist, because its uid is read first.
     */
    private void bindUserStatus(ViewHolder viewHolder, RewardListUserBean rewardListUserBean) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        if (this.currentUid != null) {
            if (uid.equals(this.currentUid)) {
                viewHolder.rewardMoney.setText(rewardListUserBean.getFee());
                viewHolder.rewardMoney.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rewardMoney.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rewardMoney.setVisibility(View.GONE);
        }
    }

    /**
     * When the photo's local path resolves to an existing file, that file's URI is loaded in place
     * of the original address. The user-head drawable is passed as the placeholder.
     */
    private void loadAvatar(CircleImageView circleImageView, String photo) {
        if (!StringUtils3.isEmpty(photo)) {
            String imageUri = photo;
            String localPath = FileUtils2.getLocalPath(photo);
            if (!StringUtils3.isEmpty(localPath) && new File(localPath).exists()) {
                imageUri = Uri.fromFile(new File(localPath)).toString();
            }
            ImageLoader.loadImage(this.context, imageUri, circleImageView, com.fanzhou.R.drawable.icon_user_head_portrait);
        }
    }

    /**
     * Linear search that returns the first entry whose uid matches, and null when none does or the
     * list is empty.
     */
    private UserFlower findFlower(String uid) {
        for (int i = 0; i < this.flowers.size(); i++) {
            if (uid.equals(this.flowers.get(i).getUid())) {
                return this.flowers.get(i);
            }
        }
        return null;
    }

    /**
     * Formats a millisecond time as MM-dd HH:mm when it falls in the current year, and as
     * yyyy-MM-dd HH:mm otherwise. The year check compares four-digit year strings.
     */
    private String formatTime(long time) {
        boolean sameYear = new SimpleDateFormat("yyyy").format(new Date()).toString().equals(new SimpleDateFormat("yyyy").format(new Date(time)).toString());
        if (sameYear) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
    }

    /**
     * Builds a minimal account from the bean's name and uid for the statistic view, and returns
     * null for a null bean.
     */
    private Account buildAccount(RewardListUserBean rewardListUserBean) {
        if (rewardListUserBean == null) {
            return null;
        }
        Account account = new Account();
        account.setName(rewardListUserBean.getName());
        account.setUid(rewardListUserBean.getUid() + "");
        return account;
    }

    private void bindAddFriend(RewardListUserBean rewardListUserBean, boolean isFriend, ViewHolder viewHolder, int attentionState, int relation) {
        int backgroundRes;
        int textColorRes = 0;
        // Only other users get the friend button; the signed-in user's own row keeps the button
        // hidden by the reset in getView.
        if (!String.valueOf(rewardListUserBean.getUid()).equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
            String text;
            // Relations 1 and 2 use the grey already-added style, each with its own text. Any
            // other nonzero relation is grey with empty text, and 0 uses the blue add-friend
            // style.
            if (relation != 0) {
                if (relation == 1) {
                    text = this.context.getString(com.fanzhou.R.string.pcenter_message_addfirend_Added);
                } else if (relation == 2) {
                    text = this.context.getString(com.fanzhou.R.string.persioninfo_added_friend);
                } else {
                    text = "";
                }
                backgroundRes = R.drawable.gray_btn_border_top5_left7;
                textColorRes = com.fanzhou.R.color.account_gray;
            } else {
                text = this.context.getString(com.fanzhou.R.string.pcenter_message_addfirend_addFriend);
                textColorRes = com.fanzhou.R.color.user_change_btn;
                backgroundRes = R.drawable.blue_btn_border_top5_left7;
            }
            viewHolder.addFriend.setText(text);
            viewHolder.addFriend.setTextColor(this.context.getResources().getColor(textColorRes));
            viewHolder.addFriend.setBackgroundResource(backgroundRes);
            // The click listener receives isFriend, which comes from the contact check, not from
            // the relation used for the text.
            viewHolder.addFriend.setOnClickListener(new RewardUserClickListener2(this, isFriend, rewardListUserBean));
            viewHolder.addFriend.setVisibility(View.VISIBLE);
            // attentionState is the state computed in getView, not the contact relation.
            if (attentionState == 1) {
                viewHolder.attentionMe.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attentionMe.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(RewardActionListener rewardActionListener) {
        this.listener = rewardActionListener;
    }
}
