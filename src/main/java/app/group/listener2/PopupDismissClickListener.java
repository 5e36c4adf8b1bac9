/*
 * On click, closes the popup and then calls GroupProfileFragment.invokeTakePhoto for the owning
 * fragment, so the menu is closed before the photo action starts.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * GroupProfileFragment - 弹窗消失点击监听器
 * <p>
 * 弹窗菜单点击后消失并执行操作
 */
@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {

    public final GroupProfileFragment owner;
    public final PopupWindow popup;

    public PopupDismissClickListener(GroupProfileFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dereferenced without a check and must be non-null.
        popup.dismiss();
        GroupProfileFragment.invokeTakePhoto(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
