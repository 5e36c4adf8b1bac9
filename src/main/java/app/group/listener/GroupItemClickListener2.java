/*
 * Handles taps on rows of the group selector list. Folders are opened. Plain groups are either
 * chosen at once in single mode (select mode 1) or have their row checkbox toggled in any other
 * mode. Before choosing, it enforces the fragment's own maximum and a fixed cap of 30 selected
 * groups, except when the tap would uncheck an already checked box.
 */
package app.group.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import app.common.util.ToastUtils2;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 群组项目点击监听器
 * <p>
 * 功能说明：处理列表中群组项目的点击事件
 * 作用：根据群组类型和选择模式，执行相应的点击操作（如选择、打开等）
 */
@NBSInstrumented
public class GroupItemClickListener2 implements AdapterView.OnItemClickListener {

    public final GroupSelectorFragment fragment;

    public GroupItemClickListener2(GroupSelectorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 群组项目点击处理方法
     * <p>
     * 功能说明：处理群组项目的点击事件，区分文件夹和普通群组
     *
     * @param parent   AdapterView父视图，包含被点击的项目
     * @param view     被点击的视图项目
     * @param position 被点击项目在适配器中的位置
     * @param id       被点击项目的行ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path below calls onItemClickExit to pair with this enter call.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Taps arriving within 100 ms of the previous one are dropped.
        if (CommonUtils.isFastClick(100L)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        Group item = (Group) parent.getItemAtPosition(position);

        if (item.getIsFolder() == 0) {

            // True only outside single mode when the row's box is already checked, so the tap will
            // uncheck it; e.g. with a maximum of 5 and 5 selected, unchecking still goes through.
            boolean unselecting = GroupSelectorFragment.getSelectMode(fragment) != 1
                    && ((GroupSelectorAdapter.GroupViewHolder) view.getTag()).checkBox.isChecked();
            if (!unselecting && GroupSelectorFragment.getSelectedGroups(fragment).size() >= GroupSelectorFragment.getMaxSelectCount(fragment)) {
                ToastUtils2.showToast(fragment.getActivity(),"最多只能选择"+GroupSelectorFragment.getMaxSelectCount(fragment)+"个小组哦");
                NBSActionInstrumentation.onItemClickExit();
                return;
            } else if (!unselecting && GroupSelectorFragment.getSelectedGroups(fragment).size() >= 30) {
                ToastUtils2.showToast(fragment.getActivity(),"最多只能选择30个小组哦" );
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            // 如果是单选模式，点击直接处理选择逻辑
            if (GroupSelectorFragment.getSelectMode(fragment) == 1) {
                GroupSelectorFragment.getSelectedGroups(fragment).add(item);
                GroupSelectorFragment.getAdapter(fragment).notifyDataSetChanged();
                GroupSelectorFragment.updateDoneButton(fragment);
                GroupSelectorFragment.confirm(fragment);
            } else {
                // 获取当前项目的复选框对象，并切换其选中状态
                GroupSelectorAdapter.GroupViewHolder object = (GroupSelectorAdapter.GroupViewHolder) view.getTag();
                CheckBox checkBox = object.checkBox;
                // setChecked fires the GroupToggleListener that the adapter's bindGroupItem
                // attached to this box.
                checkBox.setChecked(!checkBox.isChecked());
            }

        } else {
            // 如果是文件夹，则导航到该文件夹内部
            GroupSelectorFragment.openGroup(fragment, item, false);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
