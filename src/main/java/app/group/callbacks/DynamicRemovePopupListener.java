/*
 * Popup menu entry handler that asks the fragment to show its hide-options dialog for the bound
 * item and then dismisses the popup. The item and the popup are captured when the menu is built,
 * so the entry always acts on the item the menu was opened for.
 */
package app.group.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动态菜单弹出窗监听器
 */
@NBSInstrumented
public class DynamicRemovePopupListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;
    public final DynamicDataInfo dynamicInfo;
    public final PopupWindow popupWindow;

    public DynamicRemovePopupListener(PersonDynamicFragment feed, DynamicDataInfo dynamicInfo,
                                      PopupWindow popupWindow) {
        this.feed = feed;
        this.dynamicInfo = dynamicInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        feed.showHideOptionsDialog(dynamicInfo);
        // The popup is closed whatever the dialog call does, so the menu never stays up behind it.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
