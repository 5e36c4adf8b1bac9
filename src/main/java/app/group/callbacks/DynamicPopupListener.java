/*
 * Popup menu entry handler that asks the fragment to show its hide dialog for the bound item and
 * then dismisses the popup the entry belongs to. The item and the popup are fixed at construction,
 * so one instance serves one showing of the menu.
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
public class DynamicPopupListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;
    public final DynamicDataInfo dynamicInfo;
    public final PopupWindow popupWindow;

    public DynamicPopupListener(PersonDynamicFragment feed, DynamicDataInfo dynamicInfo,
                                PopupWindow popupWindow) {
        this.feed = feed;
        this.dynamicInfo = dynamicInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        feed.showHideDialog(dynamicInfo);
        // Closing the popup after the request leaves the dialog as the only open choice.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
