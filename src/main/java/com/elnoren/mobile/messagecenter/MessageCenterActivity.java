/*
 * Drives the category tabs and the message list fragment. loadCategories shows a status text and
 * starts a loader thread. The loader reports through the handler: code 1 carries the category
 * list, code 2 an optional error text. showCategories rebuilds one tab per category and selects
 * the first, and showCategory swaps in a new MessageListFragment holding that category. The back,
 * right-button and refresh helpers are separate classes that call back through the static methods.
 */
package com.elnoren.mobile.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.message.task.BackClickListener;
import app.message.task.CategoryListLoader;
import app.message.task.MessageCenterActionClickListener;
import app.message.task.MessageCenterRefresher;
import app.message.task.MessageListFragment;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * The message center: the unit's message categories as tabs, the chosen one's messages below. The
 * right button loads the categories again; after a message was opened, its list is refreshed on
 * return. A RoboGuice context, as its lists are injected.
 */
public class MessageCenterActivity extends RoboFragmentActivity {

    private final Handler handler = new CategoryHandler();
    private final List<MessageCategory> categories = new ArrayList<MessageCategory>();
    private LinearLayout tabsLayout;
    private TextView statusView;
    /**
     * Index of the shown tab, or -1 when none is shown; showCategory skips all work when asked for
     * this index again.
     */
    private int selected = -1;
    /**
     * Set by onMessageOpen and consumed by the next onResume, so one opened message causes one
     * refresh.
     */
    private boolean messageOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.message_center);
        findViewById(R.id.btnLeft).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btnRight).setOnClickListener(new MessageCenterActionClickListener(this));
        tabsLayout = (LinearLayout) findViewById(R.id.llTabs);
        statusView = (TextView) findViewById(R.id.tvStatus);
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageOpened) {
            messageOpened = false;
            // Posted rather than run at once, so the refresh happens after onResume returns.
            handler.post(new MessageCenterRefresher(this));
        }
    }

    public static Handler getHandler(MessageCenterActivity activity) {
        return activity.handler;
    }

    /** The categories are those of the account's unit. */
    public static String getUnitId(MessageCenterActivity activity) {
        return AccountManager.getInstance().getAccount().getFid();
    }

    public static void handleActionClick(MessageCenterActivity activity) {
        activity.loadCategories();
    }

    public static void refresh(MessageCenterActivity activity) {
        activity.refreshMessages();
    }

    /** Reloads the shown category's messages. */
    public void refreshMessages() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // Refreshes only when the container holds a MessageListFragment whose adapter exists.
        // Before the list has loaded, or while no category is shown, this does nothing.
        if (fragment instanceof MessageListFragment && ((MessageListFragment) fragment).adapter != null) {
            ((MessageListFragment) fragment).listView.startRefresh();
        }
    }

    public void onMessageOpen() {
        messageOpened = true;
    }

    private void loadCategories() {
        statusView.setText(R.string.message_center_loading);
        statusView.setVisibility(View.VISIBLE);
        new Thread(new CategoryListLoader(this)).start();
    }

    private void showCategories(List<MessageCategory> list) {
        // The list is copied into the field, so the tab indices captured below always refer to the
        // latest load.
        categories.clear();
        categories.addAll(list);
        tabsLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_message_category, tabsLayout, false);
            tab.setText(categories.get(i).getName());
            // The anonymous listener needs a final copy of i; the third tab, for example, calls
            // showCategory(2).
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(index);
                }
            });
            tabsLayout.addView(tab);
        }
        if (categories.isEmpty()) {
            statusView.setText(R.string.no_data);
        } else {
            statusView.setVisibility(View.GONE);
            // Reset before selecting so that a reload still replaces the fragment. If selected
            // were still 0 from the last load, showCategory(0) would return at once.
            selected = -1;
            showCategory(0);
        }
    }

    private void showCategory(int index) {
        if (index == selected) {
            return;
        }
        selected = index;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == index);
        }
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", categories.get(index));
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that the change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitAllowingStateLoss();
    }

    private class CategoryHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the activity began finishing are dropped, so the views are
            // not touched.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                showCategories((List<MessageCategory>) msg.obj);
            } else if (msg.what == 2) {
                statusView.setVisibility(View.VISIBLE);
                // A null error text falls back to a shared loading-failed string. The status stays
                // visible and the old tabs are kept.
                statusView.setText(msg.obj != null ? (String) msg.obj : getString(com.fanzhou.R.string.loading_failed));
            }
        }
    }
}
