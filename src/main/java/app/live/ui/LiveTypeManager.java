/*
 * Holds process-wide static live state: whether a live session is running and which type it is. It
 * reports conflicts to the editor and voice-input hooks. Both interface methods read only the
 * living flag. The live type affects only which error text is shown.
 */
package app.live.ui;

import android.content.Context;

import app.common.util.ToastUtils2;
import app.module.AttachmentManager;
import app.platform.core.ResourceStrings;

/**
 * 辅助工具，判断直播状态
 */
public class LiveTypeManager implements AttachmentManager.CallManager, app.attachment.AttachmentManager.LiveState {
    public final static int TYPE_LIVE = 0;
    public final static int TYPE_REPLAY = 1;
    public final static int TYPE_RECORD = 2;
    public static boolean living;
    /**
     * -1 marks that no live type is set. resetLiveType restores it.
     */
    public static int liveType = -1;// 直播类型，默认无

    public static void setLiving(boolean living) {
        LiveTypeManager.living = living;
    }

    public static int getLiveType() {
        return liveType;
    }

    public static boolean isLiving() {
        return living;
    }

    public static void setLiveType(int liveType) {
        LiveTypeManager.liveType = liveType;
    }

    public static void resetLiveType() {
        liveType = -1;
    }

    // 显示直播错误
    public static void showLiveError(Context context) {
        // The application context is used for the toast, so the message does not depend on the
        // calling screen's lifetime.
        context = context.getApplicationContext();

        // Each of the three known types shows the ongoing-live message. Any other value, including
        // -1, shows the wrong-type message.
        switch (liveType) {
            case TYPE_LIVE:
            case TYPE_REPLAY:
            case TYPE_RECORD:
                ToastUtils2.showText(context,
                        "您有正在进行的直播，请先关闭");
                break;
            default:
                ToastUtils2.showText(context,
                        "直播类型不正确");
        } // switch
    }

    // 编辑器：有直播进行时不能再开（AttachmentManager.CallManager）
    @Override
    public boolean checkLiveConflict(boolean showTip) {
        // A conflict depends only on the living flag. The tip is shown only when asked for, using
        // the app-wide context.
        if (isLiving()) {
            if (showTip) {
                showLiveError(ResourceStrings.getContext());
            }
            return true;
        }
        return false;
    }

    // 编辑器的语音输入：有直播进行时不能录音（app.attachment.AttachmentManager.LiveState）
    @Override
    public boolean isActive() {
        return isLiving();
    }
}
