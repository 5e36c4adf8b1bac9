/*
 * Click handler that closes the avatar viewer's popup window, with the work placed between the
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * UserAvatarViewerActivity - 头像弹窗关闭监听器
 * <p>
 * 点击时关闭弹窗
 */
@NBSInstrumented
public class AvatarPopupDismissListener implements View.OnClickListener {

    public final UserAvatarViewerActivity activity;
    public final PopupWindow popup;

    public AvatarPopupDismissListener(UserAvatarViewerActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null popup, or one that is no longer showing, is left alone, so clicks after the first
        // dismissal do nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
