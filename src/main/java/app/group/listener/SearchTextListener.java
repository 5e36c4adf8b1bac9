/*
 * Menu selection handler for a TextMenuPopup: it closes the popup and hands the chosen item's text
 * to the fragment's runMenuAction.
 */
package app.group.listener;

import app.widget.TextMenuPopup;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * 菜单选择监听器
 *
 * 功能：菜单项被选中时关闭弹窗并执行对应操作
 */
public class SearchTextListener implements TextMenuPopup.OnItemSelectListener {

    public final ResourceTopicListFragment fragment;
    public final TextMenuPopup helper;

    public SearchTextListener(ResourceTopicListFragment fragment, TextMenuPopup helper) {
        this.fragment = fragment;
        this.helper = helper;
    }

    /**
     * 选择事件处理
     *
     * 处理流程：
     * 1. 关闭当前弹窗
     * 2. 执行菜单的特定操作
     */
    @Override
    public void onItemSelected(String itemData) {
        // Dismissal comes first, so the popup is already closed when the menu action starts.
        helper.dismissIfShowing();
        ResourceTopicListFragment.runMenuAction(fragment, itemData);
    }
}
