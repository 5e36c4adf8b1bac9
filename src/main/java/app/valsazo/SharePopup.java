/*
 * Full-screen, focusable popup that shares a web link built from RkShareParams through ShareHelper
 * to four targets: wx zone, wx friend, qq zone and qq friend. The constructor inflates the layout,
 * binds six views and routes every click to onClick, which dispatches by view id. Each share path
 * builds a WXShareBean and turns it into a UMWeb with buildUmWeb; when that returns null, it shows
 * a failure toast instead of sharing. Close and cancel both end in onDismiss.
 */
package app.valsazo;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chat.forward.ShareHelper;
import app.common.util.AppConfig;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.cover.util.ResourceUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkShareParams;
import com.elnoren.mobile.wxapi.WXShareBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

@NBSInstrumented
public class SharePopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    public Activity activity;
    public RkShareParams shareParams;
    public PopupWindow popupWindow;
    public ShareHelper shareHelper;
    public FrameLayout closeButton;
    public TextView wxZoneButton;
    public TextView wxFriendButton;
    public TextView qqZoneButton;
    public TextView qqFriendButton;
    public TextView cancelButton;

    public SharePopup(Activity activity, RkShareParams rkShareParams) {
        this.activity = activity;
        this.shareParams = rkShareParams;
        shareHelper = new ShareHelper(activity);
        initPopup();
    }

    private void initPopup() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rk_share, null);
        // MATCH_PARENT in both directions makes the popup cover the window, and the final true
        // makes it focusable so it receives key events such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popup_window);
        // With this registered as the dismiss listener, onDismiss also runs when the popup closes
        // by other means.
        popupWindow.setOnDismissListener(this);
        // Views must be bound before listeners are set, because bindClickListeners dereferences
        // each button field.
        bindViews(view);
        bindClickListeners();
    }

    private void bindViews(View rootView) {
        closeButton = (FrameLayout) rootView.findViewById(R.id.close);
        wxZoneButton = (TextView) rootView.findViewById(R.id.wx_zone);
        wxFriendButton = (TextView) rootView.findViewById(R.id.wx_friend);
        qqZoneButton = (TextView) rootView.findViewById(R.id.qq_zone);
        qqFriendButton = (TextView) rootView.findViewById(R.id.qq_friend);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
    }

    private void onCancel() {
        this.onDismiss();
    }

    private void onClose() {
        this.onDismiss();
    }

    /**
     * Each share method leaves the popup open after handing off the share; only close and cancel
     * dismiss it.
     */
    private void shareToQqFriend() {
        WXShareBean wxShareBean = buildShareBean(this.shareParams, false);
        UMWeb web = buildUmWeb(wxShareBean);
        // null here means the target URL was empty.
        if (web == null) {
            ToastUtils2.showToastText(activity, "分享失败");
            return;
        }
        shareHelper.shareQqWeb(this.activity, web, null);
    }

    private void shareToQqZone() {
        WXShareBean wxShareBean = buildShareBean(this.shareParams, false);
        UMWeb web = buildUmWeb(wxShareBean);
        if (web == null) {
            ToastUtils2.showToastText(activity, "分享失败");
            return;
        }
        shareHelper.shareQzoneWeb(this.activity, web, null);
    }

    private void shareToWxFriend() {
        WXShareBean wxShareBean = buildShareBean(this.shareParams, false);
        UMWeb web = buildUmWeb(wxShareBean);
        if (web == null) {
            ToastUtils2.showToastText(activity, "分享失败");
            return;
        }
        shareHelper.shareWeixinWeb(this.activity, web, null);
    }

    private void shareToWxZone() {
        WXShareBean wxShareBean = buildShareBean(this.shareParams, false);
        UMWeb web = buildUmWeb(wxShareBean);
        if (web == null) {
            ToastUtils2.showToastText(activity, "分享失败");
            return;
        }
        shareHelper.shareWeixinCircleWeb(this.activity, web, null);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        wxZoneButton.setOnClickListener(this);
        wxFriendButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        qqFriendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int id = v.getId();
        // Ids are compared one by one; a click on any other view does nothing beyond the
        // instrumentation enter and exit calls.
        if (id == R.id.close) {
            onClose();
        } else if (id == R.id.wx_zone) {
            shareToWxZone();
        } else if (id == R.id.wx_friend) {
            shareToWxFriend();
        } else if (id == R.id.qq_zone) {
            shareToQqZone();
        } else if (id == R.id.qq_friend) {
            shareToQqFriend();
        } else if (id == R.id.cancel) {
            onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss() {
        // Serves both as the close path for the close and cancel buttons and as the popup's own
        // dismiss listener.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // closeButton is passed as the parent view for showAtLocation; CENTER with zero offsets
        // places the full-size content in the middle of the window.
        this.popupWindow.showAtLocation(this.closeButton, Gravity.CENTER, 0, 0);
    }

    /**
     * All four callers pass false for isFirends, so the bean's friends flag is always false.
     * Fields map one to one: title to title, content to text, cover to media and web URL to
     * target.
     */
    private WXShareBean buildShareBean(RkShareParams rkShare, boolean isFirends) {
        WXShareBean wxShareBean = new WXShareBean();
        wxShareBean.setIsFrients(isFirends);
        wxShareBean.setTitleText(rkShare.getTitle());
        wxShareBean.setWithText(rkShare.getContent());
        wxShareBean.setWithMedia(rkShare.getCover());
        wxShareBean.setWithTargetUrl(rkShare.getWebUrl());
        return wxShareBean;
    }

    private UMWeb buildUmWeb(com.elnoren.mobile.wxapi.WXShareBean shareBean) {
        if (shareBean == null) {
            return null;
        }

        // An empty target URL returns null, which the callers report as a failed share.
        if (StringUtils3.isEmpty(shareBean.getWithTargetUrl())) {
            return null;
        }

        String targetUrl = shareBean.getWithTargetUrl();
        if (targetUrl.contains("?")) {
            targetUrl = targetUrl + "&appId=" + AppConfig.APP_ID;
        } else {
            targetUrl = targetUrl + "?appId=" + AppConfig.APP_ID;
        }
        UMWeb umWeb = new UMWeb(targetUrl);

        // 处理标题
        if (!StringUtils3.isBlank(shareBean.getTitleText())) {
            // Set only when not blank, so a blank title or description is left out of the share.
            umWeb.setTitle(shareBean.getTitleText());
        }

        // 处理描述
        if (!StringUtils3.isBlank(shareBean.getWithText())) {
            umWeb.setDescription(shareBean.getWithText());
        }

        // 处理图片
        if (shareBean.getWithMedia() != null) {
            if (shareBean.getWithMedia().toLowerCase().startsWith("http")) {
                //网络图片
                umWeb.setThumb(new UMImage(activity, shareBean.getWithMedia()));
            } else {
                //设置本地资源图片
                int resID = ResourceUtil.getDrawableId(activity, shareBean.getWithMedia());
                // A result of 0 is treated as not found, so ic_share_logo is tried next; if that
                // also gives 0, no thumbnail is set.
                if (resID == 0) {
                    resID = ResourceUtil.getDrawableId(activity, "ic_share_logo");
                }
                if (resID != 0) {
                    umWeb.setThumb(new UMImage(activity, resID));
                }
            }
        } else {
            //设置默认图片
            int resID = ResourceUtil.getDrawableId(activity, "ic_share_logo");
            if (resID != 0) {
                umWeb.setThumb(new UMImage(activity, resID));
            }
        }

        return umWeb;
    }

}
