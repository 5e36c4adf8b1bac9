/*
 * Closes the popup, then saves the QR code bitmap captured when this listener was built. The
 * fragment's activity is the context for the save and its result messages.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import app.common.util.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareQrcodeClickListener implements View.OnClickListener {
    public final GroupQrCodeFragment fragment;
    public final PopupWindow popupWindow;
    public final Bitmap bitmap;

    public ShareQrcodeClickListener(GroupQrCodeFragment groupQrCodeFragment, PopupWindow popupWindow, Bitmap bitmap) {
        this.fragment = groupQrCodeFragment;
        this.popupWindow = popupWindow;
        this.bitmap = bitmap;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing first means the popup is gone before the save runs. The two string literals
        // are passed as the success and failure texts.
        this.popupWindow.dismiss();
        ImageLoader.saveBitmap(this.fragment.getActivity(), this.bitmap, "二维码保存成功", "二维码保存失败");
        NBSActionInstrumentation.onClickEventExit();
    }
}
