/*
 * Shares a web link or an image to WeChat, WeChat Moments, QQ or Qzone through the Umeng social
 * ShareAction. Each share method creates a progress dialog, stores the caller's callback, and
 * launches the share with the common shareListener. The static accessors expose the activity and
 * the latest callback to other classes.
 */
package app.chat.forward;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elnoren.mobile.StudyBuildConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享助手类
 */
public class ShareHelper {

    public Activity activity;

    /**
     * Overwritten by every share call, so one helper keeps only the callback of its most recent
     * share.
     */
    public ShareCallback callback;
    public ProgressDialog progressDialog;

    /**
     * The activity given here is reachable through getActivity; each share method takes its own
     * context for the dialog and the ShareAction.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
        boolean debug = StudyBuildConfig.DEBUG;
    }

    /**
     * Static getter that takes the helper as an argument and returns the activity passed to the
     * constructor.
     */
    public static Activity getActivity(ShareHelper helper) {
        return helper.activity;
    }

    public static ShareCallback getCallback(ShareHelper helper) {
        return helper.callback;
    }

    /**
     * Result callback handed to each share method and kept in callback until the next share
     * replaces it.
     */
    public interface ShareCallback {
        void onShareResult(SHARE_MEDIA type, int result);
    }

    /**
     * Field initializers run before the constructor body, so this listener is built with the
     * helper while activity is still null; the same listener instance serves every share.
     */
    public UMShareListener shareListener = new ShareResultListener(ShareHelper.this);

    /**
     * Web variant for WeChat chat; the four web methods differ only in the SHARE_MEDIA platform,
     * as do the four image methods.
     */
    public void shareWeixinWeb(Activity context, UMWeb shareUmWeb, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    public void shareWeixinCircleWeb(Activity context, UMWeb shareUmWeb, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).share();
    }

    public void shareQqWeb(Activity context, UMWeb shareUmWeb, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmWeb)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener).share();
    }

    public void shareQzoneWeb(Activity context, UMWeb shareUmWeb, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmWeb)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener).share();
    }

    /**
     * Image variant: same steps as the web methods, with a UMImage as the media.
     */
    public void shareWeixinImage(Activity context, UMImage shareUmImg, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmImg)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    public void shareWeixinCircleImage(Activity context, UMImage shareUmImg, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmImg)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).share();
    }

    public void shareQqImage(Activity context, UMImage shareUmImg, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmImg)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener).share();
    }

    public void shareQzoneImage(Activity context, UMImage shareUmImg, ShareCallback callback) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("跳转分享中...");
        this.callback = callback;
        new ShareAction(context)
                .withMedia(shareUmImg)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(shareListener).share();
    }
}
