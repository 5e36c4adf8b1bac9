/*
 * Wraps an inflated detail-list section and forwards its clicks. "Load all" and the item itself go
 * to listener classes given this view, and the order button goes to the body listener. The praise
 * count and panel get listeners built on each bind with the current notice. Both listener fields
 * are null until their setters run, and the static getters expose the second-item listener and the
 * host context.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import app.notice.listeners.ConditionalPraiseClickListener;
import app.notice.listeners.PraiseClickListener;
import app.notice.listeners.SecondItemClickListener;
import app.notice.listeners.SecondItemClickListener2;

/**
 * Second part of a notice's body in the detail list: praise count and praising users, the reply
 * order switch and the "load all" entry.
 */
public class NoticeBodySecondItem extends LinearLayout {
    public Context context;
    public ViewNoticeBody.NoticeBodyListener noticeBodyListener;
    public SecondItemListener secondItemListener;
    public View praiseUserPanel;
    public View praisePanel;
    public TextView praiseCountView;
    public TextView praiseUsersView;
    public Button replyOrderButton;
    public View loadAllView;
    public NoticeInfo noticeInfo;

    public NoticeBodySecondItem(Context context) {
        super(context);
        // The context is stored before initViews, which inflates the layout through this field;
        // reversing the order would hand null to LayoutInflater.from.
        this.context = context;
        initViews();
    }

    public NoticeBodySecondItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public static SecondItemListener getSecondItemListener(NoticeBodySecondItem item) {
        return item.secondItemListener;
    }

    public static Context getHostContext(NoticeBodySecondItem item) {
        return item.context;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_notice_body_second, this, true);
        praiseUserPanel = findViewById(R.id.rl_praise_user);
        praisePanel = findViewById(R.id.ll_praise);
        praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
        praiseUsersView = (TextView) findViewById(R.id.tv_praise_users);
        replyOrderButton = (Button) findViewById(R.id.btn_reply_order);
        loadAllView = findViewById(R.id.tv_load_all);
        loadAllView.setOnClickListener(new SecondItemClickListener(this));
        setOnClickListener(new SecondItemClickListener2(this));
        replyOrderButton.setOnClickListener(new ReplyOrderClick());
    }

    public void setSecondItemListener(SecondItemListener listener) {
        this.secondItemListener = listener;
    }

    public void setNoticeBodyListener(ViewNoticeBody.NoticeBodyListener listener) {
        this.noticeBodyListener = listener;
    }

    public void setData(NoticeInfo notice) {
        this.noticeInfo = notice;
        // A null notice is stored but leaves the previous text and click listeners in place.
        if (notice == null) {
            return;
        }
        praiseCountView.setText(String.valueOf(notice.getPraise_count()));
        // Names are joined with a comma and a space: users A, B and C give "A, B, C". A null user
        // list gives empty text while the count still shows.
        StringBuilder names = new StringBuilder();
        if (notice.getPraise_users() != null) {
            for (int i = 0; i < notice.getPraise_users().size(); i++) {
                if (i > 0) {
                    names.append(", ");
                }
                names.append(notice.getPraise_users().get(i).getUname());
            }
        }
        praiseUsersView.setText(names);
        // The click listeners are rebuilt on each bind so they hold the notice just set rather
        // than an earlier one.
        praiseCountView.setOnClickListener(new PraiseClickListener(this, notice));
        praiseUserPanel.setOnClickListener(new ConditionalPraiseClickListener(this, notice));
    }

    /**
     * These setters only change the visibility or enabled state of views found in initViews; the
     * caller decides when each part shows.
     */
    public void setLoadAllVisibility(int visibility) {
        loadAllView.setVisibility(visibility);
    }

    public void setReplyOrderVisiable(int visibility) {
        replyOrderButton.setVisibility(visibility);
    }

    public void setReplyOrderEnable(boolean enable) {
        replyOrderButton.setEnabled(enable);
    }

    /** 0 is oldest first, anything else newest first. */
    public void setReplyOrder(int order) {
        // Example: 0 shows the ascending label, while 1 or -1 shows the descending one.
        replyOrderButton.setText(order == 0 ? R.string.notice_reply_order_asc : R.string.notice_reply_order_desc);
    }

    public void setmRlPraiseUserVisibility(int visibility) {
        praiseUserPanel.setVisibility(visibility);
    }

    public void setPraisePanelVisiable(int visibility) {
        praisePanel.setVisibility(visibility);
    }

    /** Passes a click on the order switch to the body listener. */
    public class ReplyOrderClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks before setNoticeBodyListener is called are ignored.
            if (noticeBodyListener != null) {
                noticeBodyListener.onReplyOrderClick();
            }
        }
    }

    public interface SecondItemListener {
        void onSecondItemClick();
    }
}
