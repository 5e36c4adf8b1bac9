package com.elnoren.mobile.group;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.group.listener.GroupListEditorLauncher;
import app.group.listener.GroupNavigator;

/**
 * 小组集市：按"webViewerParams"打开集市的网页（网页的加载、返回和关闭同WebAppViewerActivity）。
 */
public class GroupInSupermaketActivity extends WebAppViewerActivity {
    /** The pager and bottom bar of the market's tabs; null while the market shows as a web page. */
    public ViewPager viewPager;
    public View bottomView;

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
