/*
 * Binds each user who praised an item to a list row showing avatar, display name, school, time, a
 * follow button and optional flower statistics. Each row reads the follow state from the optional
 * AttentionManager and the contact state and stored names from ContactManager. Rows are recycled
 * through PraiseViewHolder, so getView resets the parts that are shown only for some users before
 * binding. Follow-button clicks and row clicks go to listener objects built with this adapter,
 * which reach the caller's PraiseActionListener through getPraiseListener.
 */
package app.group.listener2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import app.common.file.FileUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PraiseUserAdapter2 extends ArrayAdapter<PraiseUser> {
    /**
     * The same layout id is used by the ArrayAdapter constructor and by the inflater in getView.
     */
    public static int itemLayoutId = R.layout.item_praise_user;
    public Context context;
    public List<PraiseUser> praiseUsers;
    public List<UserFlower> flowers;
    public AttentionManager flowerManager;
    public ContactManager friendNameHelper;
    public PraiseActionListener praiseListener;

    public interface PraiseActionListener {
        void onAddAttention(PraiseUser praiseUser);

        void onRemoveAttention(PraiseUser praiseUser);

        void onOpenProfile(PraiseUser praiseUser);
    }

    public PraiseUserAdapter2(Context context, List<PraiseUser> praiseUsers, List<UserFlower> flowersList) {
        super(context, itemLayoutId, praiseUsers);
        this.context = context;
        this.praiseUsers = praiseUsers;
        this.flowers = flowersList;
        // Set once here and used without a null check in getView.
        friendNameHelper = ContactManager.getInstance(context);
    }

    public void setFlowerManager(AttentionManager flowerManager) {
        this.flowerManager = flowerManager;
    }

    public void setPraiseListener(PraiseActionListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraiseViewHolder viewHolder = null;
        View view = null;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            viewHolder = new PraiseViewHolder();
            view = LayoutInflater.from(context).inflate(itemLayoutId, null);

            viewHolder.avatarView = (CircleImageView) view.findViewById(R.id.ivAvatar);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvName);
            viewHolder.unitView = (TextView) view.findViewById(R.id.tvUnit);
            viewHolder.addFriendButton = (TextView) view.findViewById(R.id.tvAddFriend);
            viewHolder.userDataView = (StatisUserDataView) view.findViewById(R.id.suView);

            viewHolder.schoolView = (TextView) view.findViewById(R.id.tvSchool);//学校
            viewHolder.timeView = (TextView) view.findViewById(com.fanzhou.R.id.tvTime);//时间
            viewHolder.attentionMeView = (TextView) view.findViewById(R.id.tvAttentionMe);//是否关注我

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PraiseViewHolder) convertView.getTag();
        }

        // A recycled row may still show the previous user's follow button or flower data, so both
        // are hidden and the button's listener removed before this user is bound.
        viewHolder.addFriendButton.setVisibility(View.GONE);
        viewHolder.addFriendButton.setOnClickListener(null);
        viewHolder.userDataView.setVisibility(View.GONE);

        final PraiseUser item = getItem(position);
        // With no AttentionManager set, the state stays 0, so the "follows me" label is hidden.
        int followState = 0;
        if (flowerManager != null) {
            followState = flowerManager.getStateByUid("" + item.getUid());
        }

        loadAvatar(viewHolder.avatarView, item.getUphoto());

        String name = item.getUname();
        if (friendNameHelper != null) {
            // A stored contact name takes the place of the name from the praise data.
            name = friendNameHelper.getNameOrDefault("" + item.getUid(), name);
        }
        viewHolder.nameView.setText(name);

        boolean isFriend = friendNameHelper.isContact("" + item.getUid());
        bindAttentionButton(item, isFriend, viewHolder, followState);

        bindSchoolAndTime(item, viewHolder);

        // Flower statistics are shown only for users who have an entry in the flowers list.
        UserFlower flower = findFlower("" + item.getUid());
        if (flower != null) {
            Account contact = toAccount(item);
            contact.setPuid(flower.getPuid());
            viewHolder.userDataView.setData(flower.getCount(), contact, isFriend ? 1 : 0);
            viewHolder.userDataView.setVisibility(View.VISIBLE);
        }

        // A new click listener is created on every bind, so a recycled row always acts on its
        // current user.
        view.setOnClickListener(new PraiseUserClickListener2(this, item));

        return view;
    }

    /**
     * 单位、时间
     */
    private void bindSchoolAndTime(PraiseUser item, PraiseViewHolder viewHolder) {
        // Both views are made visible first because a recycled row may have hidden them.
        viewHolder.schoolView.setVisibility(View.VISIBLE);
        viewHolder.timeView.setVisibility(View.VISIBLE);
        if (!StringUtils3.isBlank(item.getSchoolName())) {
            viewHolder.schoolView.setText(item.getSchoolName());
        } else {
            viewHolder.schoolView.setVisibility(View.GONE);
        }

        // An insert time of 0 means no time, and the time view is hidden.
        if (item.getInsertTime() != 0) {
            viewHolder.timeView.setText(formatTime(item.getInsertTime()));
        } else {
            viewHolder.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 时间格式化
     */
    private String formatTime(long mills) {
        String res = null;
        // Times in the current year drop the year; for example, with the current year 2020 a 2020
        // time prints as "03-05 14:30" and a 2019 time as "2019-03-05 14:30".
        if (new SimpleDateFormat("yyyy")
                .format(new Date()).toString().equals(new SimpleDateFormat("yyyy")
                        .format(new Date(mills)).toString())) {
            res = new SimpleDateFormat("MM-dd HH:mm").format(new Date(mills)).toString();
        } else {
            res = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mills)).toString();
        }

        return res;
    }

    private void loadAvatar(CircleImageView avatarView, String uphoto) {
        if (StringUtils3.isEmpty(uphoto)) {
            return;
        }
        // A cached local copy of the photo is preferred when it exists on disk; otherwise the
        // remote address is loaded, with the default head image as placeholder.
        String avatarFile = FileUtils2.getLocalPath(uphoto);
        String imageData = avatarFile;
        if (StringUtils3.isEmpty(avatarFile)
                || !new File(avatarFile).exists()) {
            imageData = uphoto;
        } else {
            imageData = Uri.fromFile(new File(avatarFile)).toString();
        }
        ImageLoader.loadImage(context, imageData, avatarView, com.fanzhou.R.drawable.icon_user_head_portrait);
    }

    private UserFlower findFlower(String uid) {
        // Linear search by uid string; the first matching entry wins. The flowers list must not be
        // null.
        for (int i = 0; i < flowers.size(); i++) {
            if (uid.equals(flowers.get(i).getUid())) {
                return flowers.get(i);
            }
        }
        return null;
    }

    private Account toAccount(PraiseUser praiseUser) {
        if (praiseUser == null) {
            return null;
        }
        Account contact = new Account();
        contact.setName(praiseUser.getUname());
        contact.setUid("" + praiseUser.getUid());
        return contact;
    }

    private void bindAttentionButton(final PraiseUser user, boolean isFriend, PraiseViewHolder viewHolder, int followState) {
        // The current user's own row gets no follow button; the button stays hidden from the reset
        // in getView.
        if (!String.valueOf(user.getUid()).equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
            int toastText;
            int textColor;
            int backgroundResId;
            // Contacts get the gray remove style and text, others the blue add style; the click
            // listener is given the same isFriend value.
            if (isFriend) {
                toastText = R.string.remove_friend_attention;
                backgroundResId = R.drawable.gray_btn_border_top5_left7;
                textColor = com.fanzhou.R.color.account_gray;
            } else {
                toastText = R.string.add_friend_attention;
                backgroundResId = R.drawable.blue_btn_border_top5_left7;
                textColor = com.fanzhou.R.color.user_change_btn;
            }
            viewHolder.addFriendButton.setText(toastText);
            viewHolder.addFriendButton.setTextColor(context.getResources().getColor(textColor));
            viewHolder.addFriendButton.setBackgroundResource(backgroundResId);
            viewHolder.addFriendButton.setOnClickListener(new AttentionButtonClickListener(this, isFriend, user));
            viewHolder.addFriendButton.setVisibility(View.VISIBLE);

            // A follow state of 1 shows the "follows me" label.
            if (followState == 1) {
                viewHolder.attentionMeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attentionMeView.setVisibility(View.GONE);
            }
        }
    }

    public class PraiseViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView unitView;
        public TextView addFriendButton;
        public StatisUserDataView userDataView;
        public TextView schoolView;
        public TextView timeView;
        public TextView attentionMeView;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static PraiseActionListener getPraiseListener(PraiseUserAdapter2 owner) {
        return owner.praiseListener;
    }
}
