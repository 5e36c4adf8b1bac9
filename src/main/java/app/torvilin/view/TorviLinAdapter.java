/*
 * List adapter that turns TorviLin items into rows with an avatar, name, star view, time text and
 * follow button, and reuses row views through a ViewHolder. Row listeners pass clicks back to the
 * TorviLinActionListener given to setActionListener. That listener must be set before the first
 * getView, because bindStatisView calls it directly. ContactManager supplies friend state, and the
 * signed-in account decides whether the follow button appears.
 */
package app.torvilin.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.torvilin.TorviLin;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

public class TorviLinAdapter extends ArrayAdapter<TorviLin> {

    public Context context;
    public LayoutInflater inflater;

    public TorviLinActionListener actionListener;
    public ContactManager friendManager;

    public TorviLinAdapter(Context context, List<TorviLin> list) {
        super(context, R.layout.item_red_paper, list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.friendManager = ContactManager.getInstance(context);
    }

    /**
     * Row listeners hold only the adapter and read the listener at click time, so a later
     * setActionListener still takes effect.
     */
    public static TorviLinActionListener getActionListener(TorviLinAdapter adapter) {
        return adapter.actionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // holder
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in its tag, so findViewById runs only on first
        // inflation. Every bind below must reset each view, since it may still show an earlier
        // item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_red_paper, null);
            holder = new ViewHolder();
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.starView = (StatisUserDataView) convertView.findViewById(R.id.view_star);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.optionButton = (Button) convertView.findViewById(R.id.btn_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // data
        TorviLin p = getItem(position);

        // bind avatar
        ImageLoader.load(context, p.getPhoto(), holder.avatarView, com.fanzhou.R.drawable.icon_user_head_portrait);
        // A new listener is made on each bind, so a recycled avatar opens the item now shown and
        // not the one it was first bound to.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, p));

        // bind name
        holder.nameView.setText(p.getName());

        // bind star
        bindStatisView(holder, p);

        // rewardTime
        String rewardTime = (StringUtils3.isEmpty(p.getDstime())) ? "" : p.getDstime();

        // rewardFee
        String rewardFee = context.getString(R.string.had_reward);
        if (!StringUtils3.isEmpty(p.getFee())) {
            rewardFee = "  " + rewardFee + p.getFee();
        }

        // bind content
        holder.contentView.setText(rewardTime);

        // bind friend
        bindFriendButton(holder, p);

        return convertView;
    }

    private void bindStatisView(ViewHolder holder, TorviLin p) {
        // Hidden first so a recycled row never shows a previous item's stars; it is shown again
        // only when setUserData returns 1.
        holder.starView.setVisibility(View.GONE);
        UserFlower userFlower = actionListener.findUserFlower(p);
        if (userFlower == null) {
            return;
        }
        // A throwaway Account with the item's uid, puid and name is what setUserData takes along
        // with the flower count.
        Account user = new Account();
        user.setUid(p.getUid());
        user.setPuid(p.getPuid());
        user.setName(p.getName());
        int resId = holder.starView.setUserData(userFlower.getCount(), user);
        if (resId == 1) {
            holder.starView.setVisibility(View.VISIBLE);
        }
    }

    private void bindFriendButton(ViewHolder holder, TorviLin p) {
        // The signed-in user's own row gets no follow button.
        if (StringUtils3.isEqual(p.getUid(), AccountManager.getInstance().getCurrentAccount().getUid())) {
            holder.optionButton.setVisibility(View.GONE);
            return;
        }

        String friendUid = p.getUid();
        boolean isFriend = friendManager.isContact(friendUid);

        // Contacts get gray remove-attention text and background; others get blue add-attention
        // text and background.
        int textResId = isFriend ? R.string.remove_friend_attention : R.string.add_friend_attention;
        int textColor = isFriend ? Color.parseColor("#999999") : Color.parseColor("#0099FF");
        int backgroundResId = isFriend ? R.drawable.gray_btn_border_top5_left7 : R.drawable.blue_btn_border_top5_left7;

        holder.optionButton.setText(textResId);
        holder.optionButton.setTextColor(textColor);
        holder.optionButton.setBackgroundResource(backgroundResId);
        // isFriend is captured now, so after a contact change the click follows the old value
        // until the row is bound again.
        holder.optionButton.setOnClickListener(new FriendClickListener(this, isFriend, p));
        holder.optionButton.setVisibility(View.VISIBLE);
    }

    public void setActionListener(TorviLinActionListener actionListener) {
        this.actionListener = actionListener;
    }

    static class ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public StatisUserDataView starView;
        public TextView contentView;
        public Button optionButton;
    }

    public interface TorviLinActionListener {

        void openPaper(TorviLin paper);

        boolean canManage(TorviLin paper);

        UserFlower findUserFlower(TorviLin paper);

        void showRewarders(TorviLin paper);

        void showRewardersPrivate(TorviLin paper);

    }

}
