/*
 * Click handler that closes the popup and then asks the owning fragment to open the album.
 */
package app.group.topic.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭弹窗后调用 openCamera（使用当前的原图标记）
 */
@NBSInstrumented
public class PopupDismissReloadListener implements View.OnClickListener {
    public final ImageSelectFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissReloadListener(ImageSelectFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        // Passes the fragment's activity, the fragment, and its original-image flag as read at
        // click time through the static accessor.
        owner.openAlbum(owner.getActivity(), owner, ImageSelectFragment.getOriginalImgFlag(owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
