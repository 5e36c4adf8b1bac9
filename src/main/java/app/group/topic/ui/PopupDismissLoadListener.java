/*
 * Click handler that closes the popup and then asks the owning fragment to open the camera.
 */
package app.group.topic.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭弹窗后调用 openCamera（不使用原图标记）
 */
@NBSInstrumented
public class PopupDismissLoadListener implements View.OnClickListener {
    public final ImageSelectFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissLoadListener(ImageSelectFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        // The flag is always false here, unlike the album listener, which reads the fragment's
        // stored original-image flag.
        owner.openCamera(owner.getActivity(), owner, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
