/*
 * Binds one notice record to a list row built from the item_notice layout, and configures its
 * swipe-revealed action buttons. The caller creates the row, optionally sets choice mode, the
 * origin value and the listener, then calls setNoticeInfo for each record. That method fills
 * either the normal body or, for source type 3, the reward panel through bindReward. It then
 * applies overrides for notices with a uu_id, sizes the hidden action strip through the
 * container's right margin, and attaches fresh click listeners that receive this row and the
 * record. The static getNoticeListener and the getter expose the stored DeleteItemListener to
 * those listeners.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.mobile.common.util.DensityUtil;
import app.common.util.DisplayUtils;
import app.datalist.IntentExtras;
import app.notice.listeners.LoginInfoClickListener;
import app.notice.listeners.NoticeCheckClickListener;
import app.notice.listeners.NoticeDeleteClickListener;
import app.notice.listeners.NoticeOpenClickListener2;
import app.notice.listeners.NoticeStateClickListener;
import app.attachment.media.KeywordHighlighter;
import chat.text.MessageTimeFormatter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.notify.NoticeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewNoticeItem extends LinearLayout {

    public Context context;
    public LayoutInflater inflater;

    public LinearLayout itemContainer;
    public GroupAvatar avatar;
    public TextView nameView;
    public TextView topView;
    public TextView timeView;
    public TextView contentView;
    public TextView unreadView;
    public TextView deleteView;
    public TextView recallView;
    public TextView stickView;
    public TextView unreadCountView;
    public View bodyView;
    public ImageView signView;
    public CheckBox selectedBox;
    public TextView moveView;

    /**
     * Callback set for the row's actions; each method receives the bound NoticeInfo.
     */
    public static interface DeleteItemListener {
        void onDelete(NoticeInfo noticeInfo);

        void onMove(NoticeInfo noticeInfo);

        void onStick(NoticeInfo noticeInfo);

        void onRecall(NoticeInfo noticeInfo);

        void onItemClick(NoticeInfo noticeInfo);
    }

    public DeleteItemListener deleteItemListener;
    /**
     * Read on every setNoticeInfo call, so a change takes effect only on the next bind.
     */
    public boolean choiceMode;
    public LinearLayout rewardView;
    public TextView rewardUserNameView;
    public TextView subjectNameView;
    public TextView rewardMoneyView;
    public TextView rewardTimeView;

    /**
     * Compared with IntentExtras.FROM_NO_MOVE to decide whether the move action is offered.
     */
    public int from;

    public void setChoiceModel(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    public ViewNoticeItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only the two-argument constructor assigns it; with the one-argument constructor it stays
     * null and sender names fall back to the record's creator name.
     */
    public ContactManager nameResolver;

    public ViewNoticeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        nameResolver = ContactManager.getInstance(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches every child reference, so later binds only
     * update views and never look them up again.
     */
    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_notice, this);
        avatar = (GroupAvatar) findViewById(R.id.iv_icon);
        itemContainer = (LinearLayout) findViewById(R.id.itemContainer);
        nameView = this.<TextView>findViewById(R.id.tvName);
        topView = this.<TextView>findViewById(R.id.tv_top);
        timeView = this.<TextView>findViewById(R.id.tvTime);
        contentView = this.<TextView>findViewById(R.id.tvContent);
        unreadView = this.<TextView>findViewById(R.id.tvUnread);
        deleteView = this.<TextView>findViewById(R.id.tvDelete);
        recallView = this.<TextView>findViewById(R.id.tvRecall);
        stickView = this.<TextView>findViewById(R.id.tvStick);
        unreadCountView = this.<TextView>findViewById(R.id.tv_unread_count);
        bodyView = findViewById(R.id.vNoticeBody);
        signView = findViewById(R.id.iv_sign);
        selectedBox = this.<CheckBox>findViewById(R.id.cb_selected);
        moveView = this.<TextView>findViewById(R.id.tvMove);

        rewardView = findViewById(R.id.vReward);
        // The reward labels are looked up inside the reward panel rather than the whole row.
        rewardUserNameView = rewardView.findViewById(R.id.tvRewardUserName);
        subjectNameView = rewardView.findViewById(R.id.tvSubjectName);
        rewardMoneyView = rewardView.findViewById(R.id.tvRewardMoney);
        rewardTimeView = rewardView.findViewById(R.id.tvRewardTime);

        avatar.setStyle(1);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Rebinds every view the record affects, so a recycled row loses no state from its previous
     * record as long as each branch sets visibility explicitly. The steps run in order: unread
     * badge, body or reward content, uu_id overrides, action strip, pin label, status icon, then
     * listeners. A null info throws at the first getter call.
     */
    public void setNoticeInfo(NoticeInfo info) {
        if (choiceMode) {
            selectedBox.setVisibility(View.VISIBLE);
        } else {
            selectedBox.setVisibility(View.GONE);
        }
        //未读通知
        if (info.getSend_sign() == 0 && info.getIsread() == 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText("1");

        } else {
            unreadCountView.setVisibility(View.GONE);
        }

        // Space left for the content line is the screen width minus 110dp. It shrinks further
        // whenever the read-count label is shown. For example, on a 1080px screen at density 3 it
        // starts at 1080 - 330 = 750px.
        int contentMaxWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 110);
        if (info.getSourceType() == 3) {
            bindReward(info);
        } else {
            rewardView.setVisibility(GONE);
            bodyView.setVisibility(VISIBLE);
            timeView.setText(MessageTimeFormatter.formatListTime(info.getInsertTime(), context));
            // The title falls back in order: the trimmed title, then the trimmed content, then an
            // image placeholder, then an attachment placeholder, then an unnamed placeholder.
            String title = null;
            if (TextUtils.isEmpty(info.getTitle())) {
                if (!TextUtils.isEmpty(info.getContent())) {
                    title = info.getContent().trim();
                } else {
                    if ((info.getImgs() != null && !info.getImgs().isEmpty())
                            || (!TextUtils.isEmpty(info.getImgStr()) && !"[]".equals(info.getImgStr()))) {
                        title = "【图片】";
                    } else if (!TextUtils.isEmpty(info.getAttachment()) && !"[]".equals(info.getAttachment())) {
                        title = "【附件】";
                    } else {
                        title = "【未命名】";
                    }
                }
            } else {
                title = info.getTitle().trim();
            }
            KeywordHighlighter.setHighlightedText(nameView, title);

            // Received notices show the sender's name, and sent notices show the recipients.
            if (info.getSend_sign() == 0) {
                String senderName;
                if (nameResolver != null) {
                    senderName = nameResolver.getNameByUid(info.getCreaterPuid() + "", info.getCreaterName());
                } else {
                    senderName = info.getCreaterName();
                }

                // Names longer than six characters are cut to their first five plus "...". A
                // seven-character name becomes five characters and "...", while a six-character
                // name is kept whole.
                if (senderName != null && senderName.length() > 6) {
                    senderName = senderName.substring(0, 5) + "...";
                }
                // At status -1, the read count is shown only when it is nonzero. At any other
                // status, both branches below show read/total even when nothing is read yet.
                if (info.getStatus() == -1) {
                    // For source types 10000 and 20000, both the sender line and the read label
                    // are hidden.
                    if (info.getSourceType() == 10000 || info.getSourceType() == 20000) {
                        contentView.setVisibility(View.GONE);
                        unreadView.setVisibility(View.GONE);
                    } else {
                        if (info.getCount_read() == 0) {
                            contentView.setVisibility(View.VISIBLE);
                            unreadView.setVisibility(View.GONE);
                            contentView.setText(senderName);
                        } else {
                            contentView.setVisibility(View.VISIBLE);
                            unreadView.setVisibility(View.VISIBLE);
                            unreadView.setText(context.getString(R.string.pcenter_contents_Read) + info.getCount_read());
                            unreadView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                            // Subtracts the label's measured width plus a 15dp gap. For example, a
                            // 120px label at density 3 takes 750 down to 750 - (120 + 45) = 585px.
                            contentMaxWidth -= unreadView.getMeasuredWidth() + DensityUtil.dp2px(getContext(), 15);
                            contentView.setText(senderName);
                        }
                    }
                } else {
                    if (info.getSourceType() == 10000 || info.getSourceType() == 20000) {
                        contentView.setVisibility(View.GONE);
                        unreadView.setVisibility(View.GONE);
                    } else {
                        if (info.getCount_read() == 0) {
                            contentView.setVisibility(View.VISIBLE);
                            unreadView.setVisibility(View.VISIBLE);
                            unreadView.setText(context.getString(R.string.pcenter_contents_Read) + info.getCount_read() + "/" + info.getCount_all());
                            unreadView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                            contentMaxWidth -= unreadView.getMeasuredWidth() + DensityUtil.dp2px(getContext(), 15);
                            contentView.setText(senderName);
                        } else {
                            contentView.setVisibility(View.VISIBLE);
                            unreadView.setVisibility(View.VISIBLE);
                            unreadView.setText(context.getString(R.string.pcenter_contents_Read) + info.getCount_read() + "/" + info.getCount_all());
                            unreadView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                            contentMaxWidth -= unreadView.getMeasuredWidth() + DensityUtil.dp2px(getContext(), 15);
                            contentView.setText(senderName);
                        }
                    }
                }

            } else {
                String toNameStr;
                // The prepared recipient string is used only when a receiver array exists.
                // Otherwise the plain names field is used.
                if (info != null && info.getReceiverArray() != null && info.getToNameStr() != null) {
                    toNameStr = info.getToNameStr();
                } else {
                    toNameStr = info.getNames();
                }

                if (info.getStatus() == -1) {
                    contentView.setVisibility(View.VISIBLE);
                    unreadView.setVisibility(View.GONE);
                    contentView.setText(context.getString(R.string.pcenter_message_Tosomeone_d) + toNameStr);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    unreadView.setVisibility(View.VISIBLE);
                    unreadView.setText(context.getString(R.string.pcenter_contents_Read) + info.getCount_read() + "/" + info.getCount_all());
                    unreadView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    contentMaxWidth -= unreadView.getMeasuredWidth() + DensityUtil.dp2px(getContext(), 15);
                    contentView.setText(context.getString(R.string.pcenter_message_Tosomeone_d) + toNameStr);
                }
            }
        }
        // Runs after the body branch, including for reward notices. A uu_id therefore replaces the
        // avatar, hides the read label and the unread badge, and rewrites the content line with
        // the uu_id recipients.
        if (!TextUtils.isEmpty(info.getUu_id())) {
            // Source type 1000 gets its own fixed icon, and every other uu_id notice shares a
            // second icon.
            if (info.getSourceType() == 1000) {
                avatar.setImageResource(R.drawable.znxh);
            } else {
                avatar.setImageResource(R.drawable.tz);
            }

            unreadView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(info.getToNamesStr())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(context.getString(R.string.pcenter_message_Tosomeone_d) + info.getToNamesStr());
            }
            unreadCountView.setVisibility(View.GONE);
        } else {
            avatar.setImage(info.getLogo());
        }


        // The action buttons sit to the right of the container. A negative right margin equal to
        // their total width pushes them off-screen until the row is swiped.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) itemContainer.getLayoutParams();
        // Sent notice at any status other than 1: stick, recall and delete are shown. With top 0,
        // da becomes 56 + 56 = 112, and the margin is -(dp(112 + 56)) - 1, which covers the 56dp
        // stick button plus the 56dp recall and 56dp delete buttons.
        if (info.getSend_sign() == 1 && (info.getStatus() != 1)) {
            // The stick button is 56dp when unpinned and 86dp when pinned, because its label
            // changes below.
            int da = info.getTop() == 0 ? 56 : 86;
            if (info.getTop() == 0) {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 56);
                stickView.setVisibility(View.VISIBLE);
            } else {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 86);
                stickView.setVisibility(View.VISIBLE);
            }
            da = da + 56;
            recallView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = -DensityUtil.dp2px(context, da + 56) - 1;
            itemContainer.setLayoutParams(layoutParams);
            recallView.setVisibility(View.VISIBLE);
            moveView.setVisibility(View.GONE);
        } else if (info.getSend_sign() == 1 && (info.getStatus() == 1)) {
            int da = info.getTop() == 0 ? 56 : 86;
            if (info.getTop() == 0) {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 56);
                stickView.setVisibility(View.VISIBLE);
            } else {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 86);
                stickView.setVisibility(View.VISIBLE);
            }
            da = da + 56;
            deleteView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = -DensityUtil.dp2px(context, da) - 1;
            itemContainer.setLayoutParams(layoutParams);
            recallView.setVisibility(View.GONE);
            moveView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(info.getUu_id())) {
            stickView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = -DensityUtil.dp2px(context, 56) - 1;
            itemContainer.setLayoutParams(layoutParams);
            recallView.setVisibility(View.GONE);
            moveView.setVisibility(View.GONE);
        } else {
            if (info.getTop() == 0) {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 56);
                stickView.setVisibility(View.VISIBLE);
            } else {
                stickView.getLayoutParams().width = DisplayUtils.dp2px(context, 86);
                stickView.setVisibility(View.VISIBLE);
            }
            int da = info.getTop() == 0 ? 56 : 86;
            if (from == IntentExtras.FROM_NO_MOVE) {
                moveView.setVisibility(GONE);
            } else {
                da = da + 56;
                moveView.setVisibility(VISIBLE);
            }

            da = da + 56;
            deleteView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = -DensityUtil.dp2px(context, da) - 1;
            itemContainer.setLayoutParams(layoutParams);
            recallView.setVisibility(View.GONE);

        }

        // Only top == 1 shows the pinned marker and the unpin label; any other value gets the pin
        // label.
        if (info.getTop() == 1) {
            topView.setVisibility(View.VISIBLE);
            stickView.setText(context.getString(R.string.grouplist_Unpin));
        } else {
            topView.setVisibility(View.GONE);
            stickView.setText(context.getString(R.string.grouplist_Top));
        }

        // Drafts show a sending icon when send_status is 1 and a failed icon otherwise. Records
        // being processed show the icon view with whatever background it already holds.
        if (info.getDraft_type() == 1) {
            signView.setVisibility(View.VISIBLE);
            if (info.getSend_status() == 1) {
                signView.setBackgroundResource(R.drawable.ic_notice_sending);
            } else {
                signView.setBackgroundResource(R.drawable.ic_notice_send_failed);
            }
        } else if (info.getIsProcess() == 1) {
            signView.setVisibility(View.VISIBLE);
            signView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        } else {
            signView.setVisibility(View.GONE);
        }

        // Applied last, after every branch has subtracted the read label's width.
        contentView.setMaxWidth(contentMaxWidth);
        // New listener objects are built on each bind, so they always carry the record currently
        // shown. The recall, delete, move and stick buttons get NoticeOpenClickListener2,
        // NoticeCheckClickListener, NoticeDeleteClickListener and NoticeStateClickListener
        // respectively.
        recallView.setOnClickListener(new NoticeOpenClickListener2(this, info));
        deleteView.setOnClickListener(new NoticeCheckClickListener(this, info));
        moveView.setOnClickListener(new NoticeDeleteClickListener(this, info));
        stickView.setOnClickListener(new NoticeStateClickListener(this, info));
    }

    /**
     * Static accessor that lets the listener classes reach the callback stored on a given row.
     */
    public static DeleteItemListener getNoticeListener(ViewNoticeItem item) {
        return item.deleteItemListener;
    }

    public DeleteItemListener getDeleteItemListener() {
        return deleteItemListener;
    }

    /**
     * Swaps the body for the reward panel and fills it from the content field parsed as JSON,
     * reading the keys name, sepcialName, money and uid. Missing keys yield empty strings through
     * optString. Only the JSONObject constructor can throw here, so malformed content prints the
     * stack trace and leaves the reward labels and the name-click listener as they were.
     */
    public void bindReward(NoticeInfo notice) {
        bodyView.setVisibility(GONE);
        rewardView.setVisibility(VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(notice.getContent());

            rewardUserNameView.setText(jsonObject.optString("name"));
            subjectNameView.setText(jsonObject.optString("sepcialName"));
            rewardMoneyView.setText(jsonObject.optString("money"));
            rewardTimeView.setText(MessageTimeFormatter.formatTime(notice.getInsertTime(), context));
            String uid = jsonObject.optString("uid");
            // The name label opens a handler for the uid found in the JSON, which is an empty
            // string when the key is absent.
            rewardUserNameView.setOnClickListener(new LoginInfoClickListener(this, uid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
