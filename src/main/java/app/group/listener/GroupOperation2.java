/*
 * Operation that refreshes a GroupListFragment according to its mode: in home mode it loads search
 * results, otherwise it shows the fragment's current group again with the flag false.
 */
package app.group.listener;

import app.account.Operation;
import com.elnoren.mobile.group.branch.GroupListFragment;

/**
 * 群组操作接口实现
 * <p>
 * 功能说明：根据当前模式执行搜索加载或重新显示当前群组
 */
public class GroupOperation2 implements Operation {

    public final GroupListFragment fragment;

    public GroupOperation2(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 执行群组操作
     * <p>
     * 功能说明：主页模式下执行搜索加载，否则重新显示当前群组
     */
    @Override
    public void operate() {
        if (GroupListFragment.accessIsHomeMode(fragment)) {
            GroupListFragment.accessLoadSearchResults(fragment);
        } else {
            // The current group is read from the fragment at call time, not captured when this
            // object is built.
            GroupListFragment.accessShowGroup(fragment, GroupListFragment.accessCurrentGroup(fragment), false);
        }
    }
}
