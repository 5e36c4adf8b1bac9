/*
 * Builds a PopupWindow with clipping turned off, so its mask can extend over the status bar.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏弹窗：不裁剪到窗口内容区，遮罩可以盖住状态栏
 */
public class FullScreenPopupWindow extends PopupWindow {

    public FullScreenPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setClippingEnabled(false);
    }
}
