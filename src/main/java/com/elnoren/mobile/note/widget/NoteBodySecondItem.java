/*
 * Builds the lower header block of a note view: the update notice, the row listing who praised the
 * note, the reply-order button, the load-all view, the reply count and the reward tag. A caller
 * sets fromMode through setFrom and the callback, then calls setData. setData stores the note and
 * fills the update text and praise panel, and setPraiseVisibility decides whether the shared
 * praise row stays shown. While the view is attached it listens on the default EventBus for
 * reward, praise and praise-page events and updates itself on the main thread. Each handler
 * ignores events once the view is detached, and clicks are handed to listener objects built with
 * this item.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.datalist.IntentExtras;
import app.group.util.NumberFormatUtils;
import app.common.util.StringUtils3;
import app.main.module.note.listener.LoadAllClickListener;
import app.main.module.note.listener.RewardClickListener;
import app.note.listener.NoteBodySpanClickListener;
import app.note.listener.PraiseListClickListener;
import app.note.listener.SecondItemClickListener;
import app.main.module.note.event.NotePraiseEvent;
import app.main.module.note.event.RewardEvent;
import app.main.module.note.event.NotePraisePageEvent;
import app.common.AppConfig;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.note.NoteInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBodySecondItem extends LinearLayout {
    public Context context;
    /**
     * Receives action codes from notifyListener; while it is null, actions are dropped.
     */
    public ViewNoteBody.NoteBodyCallback noteBodyListener;
    public LayoutInflater inflater;
    public AttachmentViewLayout attachmentView;
    public TextView updateTextView;
    public RelativeLayout praiseUserPanel;
    public LinearLayout praisePanel;
    public TextView praiseUsersView;
    public TextView praiseCountView;
    public Button replyOrderButton;
    public View loadAllView;
    public Button rewardButton;
    public TextView rewardTagView;
    /**
     * Holds the last note passed to setData or accepted from a praise event. The praise event
     * handlers compare against its cid, so setData is expected to run before such events arrive.
     */
    public NoteInfo noteInfo;
    /**
     * Set by setFrom and read by setData and setPraiseVisibility, so it must be set before them;
     * FROM_HIDE_PRAISE hides the praise row and the reply-order button.
     */
    public int fromMode;
    public TextView replyCountView;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; every event handler returns early
     * while it is false.
     */
    public boolean attached;

    public NoteBodySecondItem(Context context) {
        super(context);
        initContext(context);
    }

    public NoteBodySecondItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    // Static accessors for the item's members.
    public static ViewNoteBody.NoteBodyCallback accessNoteBodyListener(NoteBodySecondItem item) {
        return item.noteBodyListener;
    }

    public static Context accessContext(NoteBodySecondItem item) {
        return item.context;
    }

    private void initContext(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this item and caches its child views; it runs once from the
     * constructors, so every view field is set before any setter is called. The reward button is
     * hidden when rewards are turned off in AppConfig.
     */
    public void initViews() {
        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_note_body_new_header2, this);
        attachmentView = (AttachmentViewLayout) findViewById(R.id.view_forward_info);
        updateTextView = (TextView) findViewById(R.id.TvTopicEditTip);
        praiseUserPanel = (RelativeLayout) findViewById(R.id.rlPraiseUser);
        praisePanel = (LinearLayout) findViewById(R.id.llPraiseUser);
        praiseUsersView = (TextView) findViewById(R.id.tvPraiseUser);
        praiseCountView = (TextView) findViewById(R.id.tvPraiseCount);
        replyOrderButton = (Button) findViewById(R.id.btnReplyOrder);
        loadAllView = findViewById(R.id.viewLoadAll);
        rewardButton = findViewById(R.id.btnReward);
        rewardTagView = findViewById(R.id.tvRewardTag);
        replyCountView = findViewById(R.id.tvReplyCount);

        if (!AppConfig.rewardEnabled) {
            rewardButton.setVisibility(GONE);
        }

        replyOrderButton.setOnClickListener(new SecondItemClickListener(this));
        loadAllView.setOnClickListener(new LoadAllClickListener(this));
        rewardButton.setOnClickListener(new RewardClickListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Unregistering first keeps a second attach from registering the same subscriber twice,
        // which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the reward tag for any RewardEvent without checking which note it belongs to; a count
     * of zero hides the tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReward(RewardEvent event) {
        if (!attached) {
            return;
        }
        setRewardText(event.getAuthorName(), event.getRewardCount());
    }

    /**
     * Replaces the stored note and redraws the item only when the event's note has the same cid as
     * the one shown; an event carrying a null note is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterPraised(NotePraiseEvent event) {
        if (!attached) {
            return;
        }
        NoteInfo note = event.getNoteInfo();
        if (note != null && StringUtils3.isEqual(note.getCid(), noteInfo.getCid())) {
            noteInfo = note;
            setData(note);
        }
    }

    /**
     * Applies the praise users and count from the praise list page only for operation 2 and a
     * matching cid. It then redraws just the praise row, leaving the update text as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fromNotePraisePage(NotePraisePageEvent event) {
        if (!attached) {
            return;
        }
        List<PraiseUser> praiseUsers = event.getPraiseUsers();
        String noteCid = event.getCid();
        int operate = event.getOperation();
        int praiseCount = event.getPraiseCount();
        if (operate == 2
                && StringUtils3.isEqual(noteCid, noteInfo.getCid())) {
            noteInfo.setPraise_users(praiseUsers);
            noteInfo.setPraise_count(praiseCount);
            setPraiseUsers(noteInfo);
        }
    }

    /**
     * The outer praise row is hidden only when the inner praise panel is GONE and no reply-order
     * button shows. Outside FROM_HIDE_PRAISE, hasReplyOrder true forces the row visible. Example:
     * hasReplyOrder false with the panel VISIBLE leaves the row as it was.
     */
    public void setPraiseVisibility(boolean hasReplyOrder) {
        if (fromMode == IntentExtras.FROM_HIDE_PRAISE) {
            replyOrderButton.setVisibility(GONE);
            if (praisePanel.getVisibility() == GONE) {
                praiseUserPanel.setVisibility(GONE);
            }
        } else {
            replyOrderButton.setVisibility(hasReplyOrder ? VISIBLE : GONE);
            if (hasReplyOrder) {
                praiseUserPanel.setVisibility(VISIBLE);
            } else {
                if (praisePanel.getVisibility() == GONE) {
                    praiseUserPanel.setVisibility(GONE);
                }
            }
        }
    }

    //赞的显示
    public void setData(NoteInfo data) {
        // The note is stored first because setPraiseUsers and the event handlers read noteInfo.
        // The panel's click listener is rebuilt on each call so that it carries the current note.
        this.noteInfo = data;
        praisePanel.setOnClickListener(new PraiseListClickListener(this, data));
        if (!StringUtils3.isEmpty(noteInfo.getUpdateText())) {
            //更新状态
            updateTextView.setText(noteInfo.getUpdateText());
            updateTextView.setVisibility(VISIBLE);
        } else {
            updateTextView.setVisibility(GONE);
        }

        // In FROM_HIDE_PRAISE mode the whole praise row is hidden and the user list is not built.
        if (fromMode == IntentExtras.FROM_HIDE_PRAISE) {
            praiseUserPanel.setVisibility(GONE);
        } else {
            setPraiseUsers(data);
        }
    }

    public void setPraisePanelVisiable(int visiable) {
        praisePanel.setVisibility(visiable);
    }

    /**
     * Fills the praise panel from the note's praise users and praise count. A null or empty list
     * clears both texts and hides the panel, and it also hides the outer row unless the
     * reply-order button is showing.
     */
    public void setPraiseUsers(NoteInfo data) {
        List<PraiseUser> userList = data.getPraise_users();
        if (userList == null || userList.isEmpty()) {
            praiseUsersView.setText("");
            praiseCountView.setText("");
            praisePanel.setVisibility(GONE);
            if (replyOrderButton.getVisibility() == GONE) {
                praiseUserPanel.setVisibility(GONE);
            }
            return;
        }

        praisePanel.setVisibility(VISIBLE);
        //类似QQ空间显示前几个点过赞的用户
        String uListStr = "";
        // Joins at most the first three names, adding a separator after the first or second name
        // only when another user follows it. Example: users A, B, C, D give A、B、C, and users A, B
        // give A、B. A null name is skipped, so A, null, C gives A、C.
        for (int i = 0; i < userList.size() && i < 3; i++) {
            String uname = userList.get(i).getUname();
            if (uname != null) {
                if (i < 2 && i < userList.size() - 1) {
                    uListStr += uname + "、";
                } else {
                    uListStr += uname;
                }
            }
        }
        uListStr += " ";
        praiseUsersView.setText(uListStr);
        // Only three names are listed, so above three the pcenter_contents_and string is put
        // before the count. Example: a count of 5 gives that string, then 5, a space and the
        // liked-this string, while a count of 2 gives just 2 and the liked-this string.
        if (data.getPraise_count() <= 3) {
            praiseCountView.setText(data.getPraise_count() + " " + context.getString(R.string.pcenter_contents_peoplelikethis));
        } else {
            praiseCountView.setText(context.getString(R.string.pcenter_contents_and) + data.getPraise_count() + " " + context.getString(R.string.pcenter_contents_peoplelikethis));
        }
        praiseUserPanel.setVisibility(VISIBLE);
    }


    public void setNoteBodyListener(ViewNoteBody.NoteBodyCallback noteBodyListener) {
        this.noteBodyListener = noteBodyListener;
    }


    public void setFrom(int fromMode) {
        this.fromMode = fromMode;
    }

    private void notifyListener(int actionCode) {
        if (noteBodyListener != null) {
            noteBodyListener.onAction(actionCode);
        }
    }

    public void setReplyOrderEnable(boolean enable) {
        replyOrderButton.setEnabled(enable);
    }

    /**
     * Order 0 shows the ascending icon; any other value shows the descending icon.
     */
    public void setReplyOrder(int order) {
        if (order == 0) {
            replyOrderButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_topic_reply_order_asc),
                    null, null, null);
        } else {
            replyOrderButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_topic_reply_order_desc),
                    null, null, null);
        }

    }

    public void setLoadAllVisibility(int visibility) {
        if (loadAllView != null) {
            loadAllView.setVisibility(visibility);
        }
    }

    public void setReplyCount(int replyCount) {
        // The count is formatted by NumberFormatUtils and placed after a fixed reply label.
        replyCountView.setText("回复:" + NumberFormatUtils.formatCount(replyCount));
    }

    /**
     * Builds the tag as the author name followed by how_user_reward formatted with the count, and
     * makes only the part after the name clickable. Example: a four-character name puts the span
     * from index 4 to the end of the text. A count of 0 hides the tag instead.
     */
    public void setRewardText(String authorName, int count) {
        if (count == 0) {
            rewardTagView.setVisibility(GONE);
            return;
        }
        String text = authorName + String.format(
                getContext().getString(R.string.how_user_reward), count);
        NoteBodySpanClickListener spanClickListener = new NoteBodySpanClickListener(this, count);
        SpannableString spValue = new SpannableString(text);
        spValue.setSpan(spanClickListener, authorName.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardTagView.setText(spValue);
        // A TextView only passes taps on to spans in its text when it has a LinkMovementMethod.
        rewardTagView.setMovementMethod(LinkMovementMethod.getInstance());
        rewardTagView.setVisibility(VISIBLE);
    }
}
