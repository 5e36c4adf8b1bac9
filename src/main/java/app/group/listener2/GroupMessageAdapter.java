/*
 * Builds rows for a list of group messages, choosing the avatar, texts and action buttons by
 * message type and review state. Each getView call first resets a recycled holder to a blank,
 * hidden state and then fills in only the parts that the type needs. Approve and reject buttons
 * get click listeners that receive this adapter and the message, and those listeners reach back
 * through the static accessors. A row also shows a flower count when the person's uid appears in
 * the flowers list passed to the constructor.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupMessage;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.model.Account;

import app.common.image.loader.ImageLoader;
import app.common.util.TimeUtils;

import java.util.List;

/**
 * 群组消息列表
 */
public class GroupMessageAdapter extends ArrayAdapter<GroupMessage> {
    /**
     * Layout used both as the ArrayAdapter resource and for inflating each row in getView.
     */
    public static int itemLayout = R.layout.item_group_message;
    public ImageLoader helper = ImageLoader.getInstance();

    public Context context;
    public LayoutInflater inflater;
    /**
     * Flower counts looked up by uid string for each row; it is scanned linearly on every getView.
     */
    public List<UserFlower> flowers;

    public void setListener(OnGroupMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Optional receiver for approve and reject actions; it may be null until setListener is
     * called.
     */
    public OnGroupMessageActionListener listener;

    public interface OnGroupMessageActionListener {
        void onApprove(GroupMessage item, int position);

        void onReject(GroupMessage item, int position);
    }

    public GroupMessageAdapter(Context context, List<GroupMessage> messageList, List<UserFlower> flowers) {
        super(context, itemLayout, messageList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.flowers = flowers;
    }

    // Accessors used by the item click listeners of this package
    public static void startLoginInfo(GroupMessageAdapter adapter, int uid) {
        adapter.openLoginInfo(uid);
    }

    public static OnGroupMessageActionListener getListener(GroupMessageAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Caches the row's child views on the row via setTag, so findViewById runs only when a row is
     * first inflated.
     */
    static class ViewHolder {
        public GroupAvatar avatar;
        public TextView author;
        public TextView organization;
        public TextView requestTime;
        public TextView request;
        public TextView requestContent;
        public TextView button;
        public TextView button2;
        public StatisUserDataView flowerView;

        public ViewHolder() {
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(itemLayout, null);
            viewHolder.avatar = (GroupAvatar) convertView.findViewById(R.id.ivAvatar);
            viewHolder.author = (TextView) convertView.findViewById(R.id.tvAuthor);
            viewHolder.organization = (TextView) convertView.findViewById(R.id.tvOrganization);
            viewHolder.requestTime = (TextView) convertView.findViewById(R.id.tvRequestTime);
            viewHolder.request = (TextView) convertView.findViewById(R.id.tvRequest);
            viewHolder.requestContent = (TextView) convertView.findViewById(R.id.tvRequestContent);
            viewHolder.button = (TextView) convertView.findViewById(R.id.button);
            viewHolder.button2 = (TextView) convertView.findViewById(R.id.button2);
            viewHolder.flowerView = (StatisUserDataView) convertView.findViewById(R.id.statisDataView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows still carry the previous message's texts, visibility, listeners and
        // transparent button background. The reset must come before the type branches, because
        // each branch sets only what it shows.
        resetHolder(viewHolder);
        final GroupMessage message = getItem(position);
        // Replaces a null join description with "" on the model itself, so the verification line
        // reads "验证信息：" rather than "验证信息：null" from string concatenation.
        if (message.getJoinDesc() == null) {
            message.setJoinDesc("");
        }
        // Type 0 is another user's request to join a group. The avatar opens that person, and the
        // verification message is shown.
        if (message.getType() == 0) {
            viewHolder.avatar.setImage(message.getU_photo());
            viewHolder.avatar.setOnClickListener(new GroupMessagePersonClickListener(this, message));
            viewHolder.author.setText(message.getU_name());
            viewHolder.author.setVisibility(View.VISIBLE);
            viewHolder.organization.setText(message.getU_schoolName());
            viewHolder.organization.setVisibility(View.VISIBLE);
            viewHolder.request.setText("申请加入：" + message.getC_name());
            viewHolder.request.setVisibility(View.VISIBLE);
            viewHolder.requestContent.setText("验证信息：" + message.getJoinDesc());
            viewHolder.requestContent.setVisibility(View.VISIBLE);
            // isCheck 0 is still pending, so both buttons are shown with the apply time. States 1
            // and -1 show a single borderless status button with the check time. States 2 and -2
            // replace the request line with text saying another admin handled it.
            if (message.getIsCheck() == 0) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getApplyTime()));
                viewHolder.button.setText("拒绝");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.button.setOnClickListener(new GroupMessageNegativeClickListener(this, message));
                viewHolder.button.setVisibility(View.VISIBLE);

                viewHolder.button2.setText("同意");
                viewHolder.button2.setTextColor(Color.parseColor("#FF0099FF"));
                viewHolder.button2.setOnClickListener(new GroupMessagePositiveClickListener(this, message));
                viewHolder.button2.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == 1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.button.setText("已同意");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                // The transparent background removes the border so the status reads as a label.
                // resetHolder restores the border for the next row that uses this holder.
                viewHolder.button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                viewHolder.button.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == 2) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.request.setText("已被其他管理员同意");
                viewHolder.request.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == -1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.button.setText("已拒绝");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                viewHolder.button.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == -2) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.request.setText("已被其他管理员拒绝");
                viewHolder.request.setVisibility(View.VISIBLE);
            }

            // personId is turned into a string for the uid comparison, so for example 1024 is
            // matched against "1024".
            UserFlower flower = findFlower(message.getPersonId() + "");
            if (flower != null) {
                viewHolder.flowerView.setData(flower.getCount(), toAccount(message));
                viewHolder.flowerView.setVisibility(View.VISIBLE);
            }
        } else if (message.getType() == 1) {
            if (message.getLogo_img() != null) {
                viewHolder.avatar.setImage(message.getLogo_img().getLitimg());
            } else {
                viewHolder.avatar.setImage(message.getPhotoList());
            }
            viewHolder.author.setText(message.getC_name());
            viewHolder.author.setVisibility(View.VISIBLE);
            // Pending shows the apply time and an in-review text. Every decided state shows the
            // check time, and an isCheck value outside 1, 2, -1 and -2 leaves the request line
            // hidden.
            if (message.getIsCheck() == 0) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getApplyTime()));
                viewHolder.request.setText("审核中...");
                viewHolder.request.setVisibility(View.VISIBLE);
            } else {
                if (message.getIsCheck() == 1) {
                    viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                    viewHolder.request.setText("同意您加入小组");
                    viewHolder.request.setVisibility(View.VISIBLE);
                } else if (message.getIsCheck() == 2) {
                    viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                    viewHolder.request.setText("已被其他管理员同意");
                    viewHolder.request.setVisibility(View.VISIBLE);
                } else if (message.getIsCheck() == -1) {
                    viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                    viewHolder.request.setText("拒绝您加入小组");
                    viewHolder.request.setVisibility(View.VISIBLE);
                } else if (message.getIsCheck() == -2) {
                    viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                    viewHolder.request.setText("已被其他管理员拒绝");
                    viewHolder.request.setVisibility(View.VISIBLE);
                }
            }
        } else if (message.getType() == 2) {
            viewHolder.avatar.setImage(message.getU_photo());
            viewHolder.avatar.setOnClickListener(new MessageAuthorClickListener(this, message));
            viewHolder.author.setText(message.getU_name());
            viewHolder.author.setVisibility(View.VISIBLE);
            viewHolder.organization.setText(message.getU_schoolName());
            viewHolder.organization.setVisibility(View.VISIBLE);
            viewHolder.request.setText("邀请您加入：" + message.getC_name());
            viewHolder.request.setVisibility(View.VISIBLE);
            viewHolder.requestTime.setText(TimeUtils.formatTime(message.getApplyTime()));
            // The pending buttons use different listener classes from type 0, and each listener
            // gets this adapter and the message.
            if (message.getIsCheck() == 0) {
                viewHolder.button.setText("拒绝");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.button.setOnClickListener(new GroupMessageActionClickListener(this, message));
                viewHolder.button.setVisibility(View.VISIBLE);

                viewHolder.button2.setText("同意");
                viewHolder.button2.setTextColor(Color.parseColor("#FF0099FF"));
                viewHolder.button2.setOnClickListener(new MessageClickListener(this, message));
                viewHolder.button2.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == 1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.button.setText("已同意");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                viewHolder.button.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == -1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.button.setText("已拒绝");
                viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                viewHolder.button.setVisibility(View.VISIBLE);
            }

            UserFlower flower = findFlower(message.getPersonId() + "");
            if (flower != null) {
                viewHolder.flowerView.setData(flower.getCount(), toAccount(message));
                viewHolder.flowerView.setVisibility(View.VISIBLE);
            }
        } else if (message.getType() == 3) {
            viewHolder.avatar.setImage(message.getCheckPersonPhoto());
            viewHolder.avatar.setOnClickListener(new CheckPersonClickListener(this, message));
            viewHolder.author.setText(message.getCheckPersonName());
            viewHolder.author.setVisibility(View.VISIBLE);
            viewHolder.organization.setText(message.getCheck_schoolName());
            viewHolder.organization.setVisibility(View.VISIBLE);
            if (message.getIsCheck() == 1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.request.setText("已同意加入：" + message.getC_name());
                viewHolder.request.setVisibility(View.VISIBLE);
            } else if (message.getIsCheck() == -1) {
                viewHolder.requestTime.setText(TimeUtils.formatTime(message.getCheckTime()));
                viewHolder.request.setText("已拒绝加入：" + message.getC_name());
                viewHolder.request.setVisibility(View.VISIBLE);
                viewHolder.button.setVisibility(View.GONE);
            }
            UserFlower flower = findFlower(message.getCheckPersonId() + "");
            if (flower != null) {
                viewHolder.flowerView.setData(flower.getCount(), toAccount(message));
                viewHolder.flowerView.setVisibility(View.VISIBLE);
            }

        } else if (message.getType() == -1) {
            if (message.getLogo_img() != null) {
                viewHolder.avatar.setImage(message.getLogo_img().getLitimg());
            } else {
                viewHolder.avatar.setImage(message.getPhotoList());
            }
            viewHolder.author.setText(message.getC_name());
            viewHolder.author.setVisibility(View.VISIBLE);
            viewHolder.requestTime.setText(TimeUtils.formatTime(message.getApplyTime()));
            viewHolder.request.setText(message.getU_name() + " 退出了小组");
            viewHolder.request.setVisibility(View.VISIBLE);
        }
        // Any other type value returns the reset row, which shows only the avatar view and an
        // empty time text.
        return convertView;
    }

    /**
     * Returns every child to its default, even for fields a branch overwrites, so no value or
     * listener can leak from one message to another in a reused row. The time view keeps its
     * visibility and has only its text cleared.
     */
    private void resetHolder(ViewHolder viewHolder) {
        viewHolder.avatar.setOnClickListener(null);
        viewHolder.author.setText("");
        viewHolder.author.setVisibility(View.GONE);
        viewHolder.organization.setText("");
        viewHolder.organization.setVisibility(View.GONE);
        viewHolder.requestTime.setText("");
        viewHolder.request.setText("");
        viewHolder.request.setVisibility(View.GONE);
        viewHolder.requestContent.setText("");
        viewHolder.requestContent.setVisibility(View.GONE);
        viewHolder.button.setText("");
        viewHolder.button.setTextColor(Color.parseColor("#FF999999"));
        viewHolder.button.setBackgroundResource(R.drawable.bg_btn_common_border_white);
        viewHolder.button.setOnClickListener(null);
        viewHolder.button.setVisibility(View.GONE);
        viewHolder.button2.setText("");
        viewHolder.button2.setTextColor(Color.parseColor("#FF999999"));
        viewHolder.button2.setBackgroundResource(R.drawable.bg_btn_common_border_white);
        viewHolder.button2.setOnClickListener(null);
        viewHolder.button2.setVisibility(View.GONE);
        viewHolder.flowerView.setVisibility(View.GONE);
    }

    /**
     * The uid is passed as a string extra under the key "uid".
     */
    private void openLoginInfo(int uid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", uid + "");
        context.startActivity(intent);
    }

    /**
     * Returns the first entry whose uid equals the argument, or null when none matches, including
     * when the list is empty.
     */
    private UserFlower findFlower(String uid) {
        UserFlower flower = null;
        for (int i = 0; i < flowers.size(); i++) {
            if (flowers.get(i).getUid().equals(uid)) {
                flower = flowers.get(i);
                break;
            }
        }
        return flower;
    }

    /**
     * Maps the person a row is about to an Account for the flower view: the requester for types 0
     * and 2, and the check person for type 3. For any other type it returns an Account with
     * nothing set.
     */
    private Account toAccount(GroupMessage message) {
        if (message == null) {
            return null;
        }
        Account account = new Account();
        if (message.getType() == 0 || message.getType() == 2) {
            account.setUid(message.getPersonId() + "");
            account.setName(message.getU_name());
        } else if (message.getType() == 3) {
            account.setUid(message.getCheckPersonId() + "");
            account.setName(message.getCheckPersonName());
        }
        return account;
    }
}
