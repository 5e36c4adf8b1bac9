/*
 * On click, closes the popup and then saves the bitmap captured at construction to the album
 * through ImageLoader.saveToAlbum, using the activity as context.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;

/**
 * UserAvatarViewerActivity - 保存图片点击监听器
 * <p>
 * 点击时关闭弹窗并保存位图
 */
@NBSInstrumented
public class AvatarSaveClickListener implements View.OnClickListener {

    public final UserAvatarViewerActivity activity;
    public final PopupWindow popup;
    /**
     * Fixed at construction, so the save writes the image that was current when the popup was
     * built, not one shown later.
     */
    public final Bitmap bitmap;

    public AvatarSaveClickListener(UserAvatarViewerActivity activity, PopupWindow popup, Bitmap bitmap) {
        this.activity = activity;
        this.popup = popup;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup must be non-null here, since it is dismissed without a check.
        popup.dismiss();
        ImageLoader.saveToAlbum(activity, bitmap);
        NBSActionInstrumentation.onClickEventExit();
    }
}
