/*
 * Keeps two fragments in one container and switches between them by tag. onCreate sets up the
 * toolbar and popup and shows the replies to me; the title click toggles the popup, and the
 * popup's ReplyMeTabCallback gets this activity. loadReplyMe and loadMyReply set currentType and
 * the title, then showTab hides one fragment and shows or creates the other.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.group.listener2.ReplyMeTabCallback;
import app.group.listener2.ReplyPopupWindow;
import app.group.listener2.ToolbarBackListener;
import app.group.reply.ReplyMeFragment2;
import app.note.detail.ReplyMeFragment;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Two lists under one title: the replies to me (shown first) and my own replies. Tapping the title
 * opens a popup that switches between them; each list is built once and kept while the other shows.
 */
@NBSInstrumented
public class ReplyMeAndMyReplyActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Fragment tags; showTab finds the lists again by these, including after recreation.
     */
    public static final String TAG_REPLY_ME = "replyMe";
    public static final String TAG_MY_REPLY = "myReply";

    public CToolbar toolbar;
    public TextView titleView;
    public ReplyPopupWindow popupWindow;
    /**
     * -1 until the first load; it is passed to the popup when it opens.
     */
    public int currentType = -1;

    public static CToolbar getToolbar(ReplyMeAndMyReplyActivity activity) {
        return activity.toolbar;
    }

    public static TextView getTitleView(ReplyMeAndMyReplyActivity activity) {
        return activity.titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_me_and_my_reply);
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        // The caller can hide the toolbar with "isShowTopBar" false.
        toolbar.setVisibility(getIntent().getBooleanExtra("isShowTopBar", true) ? View.VISIBLE : View.GONE);
        titleView = toolbar.getTitleView();
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        titleView.setOnClickListener(this);
        popupWindow = new ReplyPopupWindow(this, toolbar);
        popupWindow.setListener(new ReplyMeTabCallback(this));
        loadReplyMe();
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls stay paired around the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleView) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The arrow points up while the popup is open.
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
                popupWindow.showPopup(currentType);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void loadReplyMe() {
        currentType = ReplyPopupWindow.TYPE_REPLY_ME;
        titleView.setText(R.string.group_reply_me);
        showTab(TAG_REPLY_ME, TAG_MY_REPLY);
    }

    public void loadMyReply() {
        currentType = ReplyPopupWindow.TYPE_MY_REPLY;
        titleView.setText(R.string.group_my_reply);
        showTab(TAG_MY_REPLY, TAG_REPLY_ME);
    }

    /**
     * Shows the list under tag, creating it on first use, and hides the other one. The lists get
     * no title bar of their own: this screen's toolbar stands above both.
     */
    private void showTab(String tag, String otherTag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The other list is hidden, not removed, so it keeps its state.
        Fragment other = fm.findFragmentByTag(otherTag);
        if (other != null) {
            transaction.hide(other);
        }
        // A fragment restored after recreation is found here by its tag, so it is shown rather
        // than added a second time.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putBoolean("isShowTopBar", false);
            // The replies to me use ReplyMeFragment2 and my replies use the ReplyMeFragment from
            // the note package.
            if (TAG_REPLY_ME.equals(tag)) {
                fragment = ReplyMeFragment2.newInstance(args);
            } else {
                fragment = ReplyMeFragment.newInstance(args);
            }
            transaction.add(R.id.container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Allows the switch even after the state is saved; such a switch may then be missing after
        // a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The popup is closed so it does not stay showing after the activity is gone.
        popupWindow.dismiss();
        super.onDestroy();
    }
}
