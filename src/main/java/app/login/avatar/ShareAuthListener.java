/*
 * Social authorization callback for the profile fragment. On completion it shows a fixed success
 * toast and passes the platform and returned data map to handleShareAuthOf; on error it shows a
 * fixed failure toast.
 */
package app.login.avatar;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.common.util.ToastUtils2;

public class ShareAuthListener implements UMAuthListener {
    public final PersonProfileFragment fragment;

    public ShareAuthListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Start events do nothing, and neither do cancel events, so a cancelled authorization gives
     * the user no feedback.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        ToastUtils2.showToast(fragment.getActivity(), "授权成功");
        PersonProfileFragment.handleShareAuthOf(fragment, platform, data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable error) {
        ToastUtils2.showToast(fragment.getActivity(), "授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }

}
