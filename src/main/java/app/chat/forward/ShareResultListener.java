/*
 * Adapts Umeng share events to ShareHelper's ShareCallback. Success reports RESULT_OK, while
 * cancel and error report 0; a toast is shown on error and on QQ success. Each report is skipped
 * when ShareHelper holds no callback.
 */
package app.chat.forward;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.util.StringUtils3;

public class ShareResultListener implements UMShareListener {
    public final ShareHelper owner;

    public ShareResultListener(ShareHelper shareHelper) {
        this.owner = shareHelper;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (ShareHelper.getCallback(owner) != null) {
            // 0 equals Activity.RESULT_CANCELED, so a callback that checks for RESULT_OK treats
            // this as not shared.
            ShareHelper.getCallback(owner).onShareResult(platform, 0);
        }
    }

    /**
     * 错误回调
     *
     * @param platform 平台名称
     * @param t        错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(ShareHelper.getActivity(owner), " 分享出错了", Toast.LENGTH_SHORT).show();
        if (ShareHelper.getCallback(owner) != null) {
            ShareHelper.getCallback(owner).onShareResult(platform, 0);
        }
    }

    /**
     * 开始分享
     *
     * @param platform 平台名称
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * 分享成功的回调
     *
     * @param platform 平台名称
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (platform != null) {
            // Only QQ gets a success toast, matched by the enum's string form.
            if (StringUtils3.isEqual(platform.toString(), "QQ")) {
                Toast.makeText(ShareHelper.getActivity(owner), " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
        if (ShareHelper.getCallback(owner) != null) {
            // The callback runs with RESULT_OK even when platform is null.
            ShareHelper.getCallback(owner).onShareResult(platform, Activity.RESULT_OK);
        }
    }
}
