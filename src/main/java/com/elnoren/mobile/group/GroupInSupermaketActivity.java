/*
 * Builds a two-page pager over views already in the layout. The first page hosts a
 * GroupListFragment with the user's groups; the second is the container where the
 * WebAppViewerActivity base puts its page, chosen through getViewerContainerId. The radio tabs
 * drive the pager through GroupTabCheckListener, and the bottom view opens a text menu whose picks
 * go to MenuActionListener. Static helpers give outside code access to the pager, the bottom view
 * and the navigation actions.
 */
package com.elnoren.mobile.group;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.group.listener.GroupListEditorLauncher;
import app.group.listener.GroupNavigator;
import app.group.reply.GroupTabCheckListener;
import app.group.reply.MenuActionListener;
import app.widget.TextMenuPopup;

/**
 * 小组集市：两个标签，"我的小组"（小组列表，底栏的菜单新建文件夹、小组，加入小组，编辑）和集市（按"webViewerParams"打开的网页，
 * 网页的加载、返回和关闭同WebAppViewerActivity）。打开时显示集市。
 */
public class GroupInSupermaketActivity extends WebAppViewerActivity {
    /** The pager of the two tabs and the bottom bar of my groups. */
    public ViewPager viewPager;
    public View bottomView;
    public TextMenuPopup menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_in_supermaket);
        viewPager = (ViewPager) findViewById(R.id.vpGroupMarket);
        // With a limit of 1 and only two pages, the page next to the current one is always kept,
        // so both pages stay attached.
        viewPager.setOffscreenPageLimit(1);
        // The two pages are the views of the layout: my groups and the market page.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not inflated. Each position returns the existing descendant of the
                // pager with that id, so both views must sit inside the pager in the layout.
                return container.findViewById(position == 0 ? R.id.flGroupMarketMine : R.id.flGroupMarketWeb);
            }

            // Left empty because the pages belong to the layout, and instantiateItem never adds
            // them either.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // After a recreation the fragment manager restores the fragment into this container, so a
        // new one is added only on a first start.
        if (getSupportFragmentManager().findFragmentById(R.id.flGroupMarketMine) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flGroupMarketMine, GroupListFragment.newInstance(new Bundle())).commit();
        }
        bottomView = findViewById(R.id.tvGroupMarketMenu);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rgGroupMarketTab);
        tabs.setOnCheckedChangeListener(new GroupTabCheckListener(this));
        // Checking a tab here fires the listener set just above, so the initial page selection
        // also goes through GroupTabCheckListener.
        tabs.check(R.id.rbtnRight);
    }

    /** The market page shows in its tab. */
    @Override
    protected int getViewerContainerId() {
        return R.id.flGroupMarketWeb;
    }

    private void showMenu() {
        // A new popup is built on every tap, and the field keeps the latest one.
        menu = new TextMenuPopup();
        menu.setItemsFromArray(this, getString(R.string.menu_group_list_new_folder), getString(R.string.menu_group_list_new_group),
                getString(R.string.menu_group_list_join), getString(R.string.menu_group_list_edit));
        menu.setItemSelectListener(new MenuActionListener(this, menu));
        menu.showAtAnchor(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static ViewPager getViewPager(GroupInSupermaketActivity activity) {
        return activity.viewPager;
    }

    public static View getBottomView(GroupInSupermaketActivity activity) {
        return activity.bottomView;
    }

    /** Groups are created and joined from the group list. */
    public static void showCreateGroup(GroupInSupermaketActivity activity) {
        GroupNavigator.openGroupList(activity, null);
    }

    public static void showJoinGroup(GroupInSupermaketActivity activity) {
        GroupNavigator.openGroupList(activity, null);
    }

    /** Opens the group list editor on the area given (0 the groups, 1 a folder). */
    public static void enterEditMode(GroupInSupermaketActivity activity, int where) {
        GroupListEditorLauncher.startEditFolder(activity, null, where, 2);
    }
}
