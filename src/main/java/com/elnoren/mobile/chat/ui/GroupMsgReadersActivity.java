/*
 * Lists a group message's readers and non-readers on two swipeable pages, each paired with a radio
 * tab. The tab clicks and the page-change listener, both in app.chat.group2, keep the checked tab
 * and the current page in step, using the static getters to reach the views. The pages report
 * their counts back through setReadCount and setUnreadCount.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.chat.group2.GroupMsgBackClickListener;
import app.chat.group2.GroupMsgPageChangeListener;
import app.chat.group2.GroupMsgReadersFragment;
import app.chat.group2.GroupUnreadReadersFragment;
import app.chat.group2.ReadersFirstTabClickListener;
import app.chat.group2.ReadersSecondTabClickListener;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;

/**
 * Who has read one group message ("groupId", "msgId" in the extras) and who has not: two tabs
 * over two pages, each tab showing its count once the page has loaded it.
 */
public class GroupMsgReadersActivity extends BaseActivity {

    private RadioGroup tabGroup;
    private RadioButton firstTab;
    private RadioButton secondTab;
    private ViewPager readersPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_msg_readers);
        ((TextView) findViewById(R.id.tvTitle)).setText("消息接收人列表");
        Button backButton = (Button) findViewById(R.id.btnLeft);
        backButton.setOnClickListener(new GroupMsgBackClickListener(this));
        tabGroup = (RadioGroup) findViewById(R.id.rgTab);
        firstTab = (RadioButton) findViewById(R.id.rbRead);
        secondTab = (RadioButton) findViewById(R.id.rbUnread);
        readersPager = (ViewPager) findViewById(R.id.vpReaders);
        firstTab.setOnClickListener(new ReadersFirstTabClickListener(this));
        secondTab.setOnClickListener(new ReadersSecondTabClickListener(this));
        // Both tabs show a count of 0 until their pages load the real numbers.
        setReadCount(0);
        setUnreadCount(0);

        // Each page gets its own copy of the extras, so marking one bundle does not touch the
        // other or the intent.
        final Bundle readArgs = new Bundle(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        // Only the readers page carries "read" true; the unread page's bundle has no such key.
        readArgs.putBoolean("read", true);
        final Bundle unreadArgs = new Bundle(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        readersPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is always the read list and position 1 the unread list, matching the
                // tab order.
                Fragment fragment = position == 0 ? new GroupMsgReadersFragment() : new GroupUnreadReadersFragment();
                fragment.setArguments(position == 0 ? readArgs : unreadArgs);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Swiping between pages goes through this listener, which gets the activity and with it
        // the tabs.
        readersPager.addOnPageChangeListener(new GroupMsgPageChangeListener(this));
        // The first tab starts checked because the pager opens at position 0.
        tabGroup.check(firstTab.getId());
    }

    public void setReadCount(int count) {
        firstTab.setText("已读(" + count + ")");
    }

    public void setUnreadCount(int count) {
        secondTab.setText("未读(" + count + ")");
    }

    public static RadioGroup getTabGroup(GroupMsgReadersActivity activity) {
        return activity.tabGroup;
    }

    public static RadioButton getFirstTab(GroupMsgReadersActivity activity) {
        return activity.firstTab;
    }

    public static RadioButton getSecondTab(GroupMsgReadersActivity activity) {
        return activity.secondTab;
    }

    public static ViewPager readersPagerOf(GroupMsgReadersActivity activity) {
        return activity.readersPager;
    }
}
