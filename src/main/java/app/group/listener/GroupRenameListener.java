/*
 * Matcher handed to GroupManager that copies the name from its second argument onto the group it
 * is given.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.branch.GroupManager;

/**
 * 群组重命名监听器
 * <p>
 * 功能说明：将新名称写入找到的群组
 */
public class GroupRenameListener implements GroupManager.GroupMatcher {

    public final GroupListFragment fragment;

    public GroupRenameListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 群组匹配和更新方法
     * <p>
     * 功能说明：更新群组对象的名称属性
     *
     * @param g           要更新的群组对象
     * @param charSequence 包含新名称的群组对象
     * @return true表示成功更新，false表示群组为空
     */
    @Override
    public boolean matches(Group g, Group charSequence) {
        // A null target returns false without touching the second argument; otherwise the name is
        // copied as is and true is returned.
        if (g != null) {
            g.setName(charSequence.getName());
            return true;
        }
        return false;
    }
}
