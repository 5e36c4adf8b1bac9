/*
 * Share callback for ForwardActivity. On RESULT_OK it sets the activity result to OK and finishes
 * it; any other result code leaves the screen open.
 */
package app.chat.forward;

import android.app.Activity;

import com.elnoren.mobile.forward.ForwardActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMediaListener implements ShareHelper.ShareCallback {

    public final ForwardActivity activity;

    public ShareMediaListener(ForwardActivity forwardActivity) {
        this.activity = forwardActivity;
    }

    @Override
    public void onShareResult(SHARE_MEDIA media, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            shareTitleFor(media);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Maps WEIXIN, WEIXIN_CIRCLE and QQ to ForwardActivity's title constants; any other platform,
     * or null, gives null.
     */
    private String shareTitleFor(SHARE_MEDIA media) {
        String title = null;
        if (media == SHARE_MEDIA.WEIXIN) {
            title = ForwardActivity.SHARE_TITLE_WEIXIN;
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            title = ForwardActivity.SHARE_TITLE_WEIXIN_CIRCLE;
        } else if (media == SHARE_MEDIA.QQ) {
            title = ForwardActivity.SHARE_TITLE_QQ;
        }
        return title;
    }

}
