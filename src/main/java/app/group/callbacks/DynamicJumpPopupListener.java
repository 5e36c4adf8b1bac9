/*
 * Popup menu entry handler that asks the fragment to show its attention-hiding dialog for the
 * bound item and then dismisses the popup. The item and the popup are fixed at construction, so
 * each instance belongs to one showing of the menu.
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
public class DynamicJumpPopupListener implements View.OnClickListener {
    public final PersonDynamicFragment feed;
    public final DynamicDataInfo dynamicInfo;
    public final PopupWindow popupWindow;

    public DynamicJumpPopupListener(PersonDynamicFragment feed, DynamicDataInfo dynamicInfo,
                                    PopupWindow popupWindow) {
        this.feed = feed;
        this.dynamicInfo = dynamicInfo;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        feed.showHideAttentionDialog(dynamicInfo);
        // Dismissal comes after the fragment call, so the popup closes however the dialog request
        // turns out.
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
