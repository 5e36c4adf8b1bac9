/*
 * Supplies GroupSelectorAdapter with the selection state of a GroupSelectorFragment; the selected
 * list, the select mode and group display all come from the fragment. No group is ever fixed as
 * checked or offered as enterable. Selecting is refused once the selected list reaches the
 * fragment maximum or 30.
 */
package app.group.listener;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.group.Group;

/**
 * 群组选择回调
 * <p>
 * 功能说明：处理群组选择模式下的用户交互回调
 * 作用：为GroupSelectorAdapter提供选择相关的回调方法实现
 */
public class GroupSelectCallback implements GroupSelectorAdapter.SelectCallback {

    public final GroupSelectorFragment fragment;

    public GroupSelectCallback(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 判断群组是否总是被选中
     *
     * @param group 群组对象
     * @return 始终为false
     */
    @Override
    public boolean isAlwaysChecked(Group group) {
        return false;
    }

    /**
     * 判断群组是否可进入
     *
     * @param group 群组对象
     * @return 始终为false
     */
    @Override
    public boolean isEnterable(Group group) {
        return false;
    }

    /**
     * 获取选择模式
     * <p>
     * 功能说明：获取当前的群组选择模式（单选或多选）
     *
     * @return 选择模式，1 表示单选
     */
    @Override
    public int getSelectedCount() {
        // Returns the select mode, not a count; the adapter treats 1 as single selection and hides
        // the checkboxes.
        return GroupSelectorFragment.getSelectMode(fragment);
    }

    /**
     * 打开群组
     *
     * @param group 要打开的群组对象
     */
    @Override
    public void openGroup(Group group) {
        GroupSelectorFragment.displayGroup(fragment, group);
    }

    /**
     * 检查群组是否被选中
     * <p>
     * 功能说明：判断指定群组当前是否在选中列表中
     *
     * @param group 群组对象
     * @return true表示已选中，false表示未选中
     */
    @Override
    public boolean isGroupSelected(Group group) {
        // Membership uses the list's contains, so it depends on Group equality.
        return GroupSelectorFragment.getSelectedGroups(fragment).contains(group);
    }

    /**
     * 设置群组选择状态
     * <p>
     * 功能说明：将指定群组设置为选中或未选中状态，超过数量上限时提示并刷新列表
     *
     * @param group           群组对象
     * @param groupSelected   true表示选中，false表示取消选中
     */
    @Override
    public void setGroupSelected(Group group, boolean groupSelected) {
        if (groupSelected) {
            // Refusals call notifyDataSetChanged so the row is rebound from isGroupSelected, which
            // reports false for this group and so undoes the tick just made; e.g. with a maximum
            // of 10 and 10 selected, an eleventh tick shows the toast and is reverted.
            if (GroupSelectorFragment.getSelectedGroups(fragment).size() >= GroupSelectorFragment.getMaxSelectCount(fragment)) {
                ToastUtils2.showToast(fragment.getActivity(), "最多只能选择" + GroupSelectorFragment.getMaxSelectCount(fragment) + "个小组哦");
                GroupSelectorFragment.getAdapter(fragment).notifyDataSetChanged();
                return;
            } else if (GroupSelectorFragment.getSelectedGroups(fragment).size() >= 30) {
                ToastUtils2.showToast(fragment.getActivity(), "最多只能选择30个小组哦");
                GroupSelectorFragment.getAdapter(fragment).notifyDataSetChanged();
                return;
            }
            GroupSelectorFragment.getSelectedGroups(fragment).add(group);
        } else
            GroupSelectorFragment.getSelectedGroups(fragment).remove(group);
        GroupSelectorFragment.updateDoneButton(fragment);
    }
}
