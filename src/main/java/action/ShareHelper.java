/*
 * Builds share links for the signed-in user and shows a bottom share panel whose items send the
 * link through ShareManager's Weixin, Weixin circle and QQ methods, copy it, or open it.
 * showSharePanel stores a new SharePopup in popup and attaches a ShareOptionSelectListener. That
 * listener calls back through the static accessors into the private share methods. Each share
 * method builds a web message from the keyword, shows a failure toast if none could be built, and
 * otherwise hands it to ShareManager. The handler made at construction later closes the panel
 * shortly after a choice.
 */
package action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.chat.forward.ShareManager;
import app.common.util.AppConfig;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.cover.base.ResourceUtil;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

public class ShareHelper {
    /**
     * Assigned only in showSharePanel, so it stays null until the panel has been shown.
     * SharePanelDelayedDismiss reads it through getPopup.
     */
    public SharePopup popup;
    public Activity activity;
    public Handler handler;

    public ShareManager shareManager;



    public ShareHelper(Activity activity) {
        this.activity = activity;

        shareManager = new ShareManager(activity);
        // The no-argument Handler binds to the looper of the thread that builds this helper, so
        // that thread must have one.
        handler = new Handler();
    }

    // Accessors used by the share panel listeners
    public static Activity getActivity(ShareHelper helper) {
        return helper.activity;
    }

    /**
     * These static bridges let the listener classes reach the private share methods.
     */
    public static void shareToWeixinFriends(ShareHelper helper, String keyword) {
        helper.shareToWeixinFriends(keyword);
    }

    public static void shareToQq(ShareHelper helper, String keyword) {
        helper.shareToQq(keyword);
    }

    public static String buildShareUrl(ShareHelper helper, String keyword) {
        return helper.buildShareUrl(keyword);
    }

    public static void copyLink(ShareHelper helper, String url) {
        helper.copyLink(url);
    }

    public static void shareToWeixin(ShareHelper helper, String keyword) {
        helper.shareToWeixin(keyword);
    }

    public static void openInBrowser(ShareHelper helper) {
        helper.openInBrowser();
    }

    public static SharePopup getPopup(ShareHelper helper) {
        return helper.popup;
    }

    public static Handler getHandler(ShareHelper helper) {
        return helper.handler;
    }

    private String buildShareUrl(String keyword) {
        try {
            // Encodes the keyword as UTF-8 so it can go into the query string. If encoding threw,
            // the keyword would be used unencoded.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // qrcode carries the encoded keyword and uid carries the current account's uid. For
        // keyword "0" and uid 42, the query ends in "qrcode=0&uid=42".
        return String.format("https://app.mobile-share.example?qrcode=%s&uid=%s",
                keyword, AccountManager.getInstance().getCurrentAccount().getUid());
    }

    private UMWeb buildWebMessage(String keyword) {
        String url = buildShareUrl(keyword);
        // An empty URL yields null, and every caller turns null into a share-failure toast.
        if (StringUtils3.isEmpty(url)) {
            return null;
        }
        // The built URL already has a query, so appId is normally added with "&". The "?" branch
        // covers a URL that has no query.
        if (url.contains("?")) {
            url += "&appId=" + AppConfig.appId;
        } else {
            url += "?appId=" + AppConfig.appId;
        }
        UMWeb web=new UMWeb(url);

        // Title, description and thumbnail come from app resources. The logo drawable is looked up
        // by its name.
        web.setTitle(activity.getString(R.string.share_app_title));
        web.setDescription(activity.getString(R.string.share_app_content));
        web.setThumb(new UMImage(
                activity, ResourceUtil.getDrawableId(activity, "ic_share_logo")));
        return web;
    }

    private void shareToWeixin(String keyword) {
        UMWeb content = buildWebMessage(keyword);
        if (content == null) {
            ToastUtils2.showToast(activity, activity.getString(R.string.share_fail));
            return;
        }
        shareManager.shareWeixinWeb(activity, content, null);
    }

    private void shareToWeixinFriends(String keyword) {
        UMWeb content = buildWebMessage(keyword);
        if (content == null) {
            ToastUtils2.showToast(activity, activity.getString(R.string.share_fail));
            return;
        }
        shareManager.shareWeixinCircleWeb(activity, content, null);
    }

    private void shareToQq(String keyword) {
        UMWeb content = buildWebMessage(keyword);
        if (content == null) {
            ToastUtils2.showToast(activity, activity.getString(R.string.share_fail));
            return;
        }
        shareManager.shareQqWeb(activity, content, null);
    }

    /**
     * Shows the panel with "0" as the keyword placed in the qrcode parameter.
     */
    public void showSharePanelDefault() {
        showSharePanel("0");
    }

    public void showSharePanel(String codeKey) {
        // Labels map to icon ids, and the map's insertion order is the order items appear on the
        // panel.
        LinkedHashMap<String, Integer> shareOptions = buildShareOptions();
        if (shareOptions == null || shareOptions.isEmpty()) {
            return;
        }

        // fullScreen true makes SharePopup cover the whole screen over a translucent background.
        popup = new SharePopup(false, true);
        // The listener keeps codeKey and passes it back as the keyword for whichever option is
        // chosen.
        popup.setItemListener(new ShareOptionSelectListener(this, codeKey));
        // The panel is anchored to the window's content view, and SharePopup shows it at the
        // bottom.
        View pLayout = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        popup.showPanel(activity, pLayout, shareOptions);
    }

    private void copyLink(String url) {
        // A blank URL only shows a toast and leaves the clipboard unchanged.
        if (StringUtils3.isBlank(url)) {
            ToastUtils2.showToast(activity, activity.getString(R.string.copy_content_null));
            return;
        }
        ClipboardManager copy = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the URL as a plain-text clip with no label.
        ClipData clip = ClipData.newPlainText(null, url);
        copy.setPrimaryClip(clip);
        ToastUtils2.showToast(activity, activity.getString(R.string.copy_success));
    }

    private void openInBrowser() {
        // Uses an empty keyword, so qrcode is empty and only uid identifies the user in the opened
        // link.
        String url = buildShareUrl("");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // A chooser lets the user pick which app opens the link each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_browser)));
    }

    public LinkedHashMap<String, Integer> buildShareOptions() {
        // If two labels had the same text, the later icon would replace the earlier one but keep
        // the earlier position.
        LinkedHashMap<String, Integer> options = new LinkedHashMap<String, Integer>();
        options.put(activity.getString(R.string.share_weixin), R.drawable.ic_forward_weixin);
        options.put(activity.getString(R.string.share_weixin_friedn), R.drawable.ic_forward_wx_friends);
        options.put(activity.getString(R.string.share_qq), R.drawable.ic_forward_qq);
        options.put(activity.getString(R.string.share_copylink), R.drawable.share_copy_link);
        return options;
    }
}
