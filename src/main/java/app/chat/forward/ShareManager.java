/*
 * Shares a web page to one social platform through the sharing library. Each public method picks
 * the platform and passes the caller's activity, page and listener to one private helper. That
 * helper builds a new share action, sets those values on it and starts the share.
 */
package app.chat.forward;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享到微信、朋友圈和QQ：把网页交给分享组件；listener 可为空。
 */
public class ShareManager {

    public Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void shareWeixinWeb(Activity activity, UMWeb web, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, web, listener);
    }

    public void shareWeixinCircleWeb(Activity activity, UMWeb web, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, web, listener);
    }

    public void shareQqWeb(Activity activity, UMWeb web, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.QQ, web, listener);
    }

    /**
     * Nothing is kept between calls, so every share is independent of the ones before it.
     */
    private void shareWeb(Activity activity, SHARE_MEDIA platform, UMWeb web, UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
