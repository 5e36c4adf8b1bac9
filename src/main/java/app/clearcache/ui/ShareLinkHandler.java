/*
 * Turns a shared link that launched the activity into a detail screen, and starts a screen held
 * back for login once login reports back. handleViewIntent processes VIEW intents only; it reads
 * the URI's shareMediaType to pick the target screen and builds its extras from other query
 * parameters. For login-gated types when the user is logged out, the intent is stored in
 * pendingStarter instead of being started. onActivityResult later launches it on a successful
 * REQUEST_PENDING_INTENT result, and also routes borrowing and personal-center results.
 */
package app.clearcache.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.api.urls.ApiUrls2;
import app.mobile.client.search.data.AppInfoManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.main.ui.BorrowingInformationWebViewer;
import com.elnoren.mobile.main.ui.PersonalCenter;
import com.elnoren.mobile.rss.ui.ShareCallBackRssActivity;
import com.elnoren.mobile.weixin.WeiXinLoadingActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.bookstore.document.BookInfo;
import com.fanzhou.bookstore.ui.OpdsBookDetailActivity;
import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.fanzhou.scholarship.ui.JournalDetailActivity;
import com.fanzhou.scholarship.ui.NewsPaperWebViewer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShareLinkHandler {

    /**
     * Request codes. onActivityResult acts on REQUEST_BORROW_OR_PERSONAL, REQUEST_PENDING_INTENT
     * and REQUEST_SHARE_DETAIL, and reports any other code as unhandled.
     */
    public static final int REQUEST_CODE_991 = 991;
    public static final int REQUEST_CODE_993 = 993;
    public static final int REQUEST_CODE_992 = 992;
    public static final int REQUEST_CODE_996 = 996;
    /**
     * For this request, result code 1 opens the borrowing viewer and 2 opens the personal center.
     */
    public static final int REQUEST_BORROW_OR_PERSONAL = 500;
    public static final int REQUEST_PENDING_INTENT = 995;
    public static final int REQUEST_SHARE_DETAIL = 1001;
    public static final int REQUEST_CODE_889 = 889;
    public static final int REQUEST_CODE_887 = 887;
    public static final int REQUEST_CODE_886 = 886;
    public static final int REQUEST_CODE_885 = 885;
    public static final int REQUEST_CODE_884 = 884;
    public static final int REQUEST_CODE_883 = 883;

    /**
     * Set to the book-detail bundle when a docType 0 link is handled.
     */
    public Bundle extras = null;
    /**
     * Intent held back until login succeeds; each share link that needs login replaces it.
     */
    public JsCallback pendingStarter = null;
    public Activity activity;

    public ShareLinkHandler(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    private void handleShareIntent() {
        Intent intent = null;
        Intent originIntent = activity.getIntent();
        Uri uri = originIntent.getData();
        // Both values come from the launch URI, so getData must be non-null here.
        String shareMediaType = uri.getQueryParameter("shareMediaType");
        String source = uri.getQueryParameter("source");
        // shareMediaType must be an integer string, or parseInt throws. Values without a case
        // below leave intent null, and nothing is started.
        int docType = Integer.parseInt(shareMediaType);
        switch (docType) {
            // Article share: opens ShareCallBackRssActivity with type 5, passing siteID as
            // chnlUuid.
            case 1:
                String articalId = uri.getQueryParameter("id");
                intent = new Intent();
                intent.putExtra("id", articalId);
                intent.putExtra("type", 5);
                String siteID = uri.getQueryParameter("siteID");
                String cataId = uri.getQueryParameter("cataId");
                intent.putExtra("chnlUuid", siteID);
                intent.putExtra("cataId", cataId);
                intent.putExtra("source", source);
                intent.setClass(activity, ShareCallBackRssActivity.class);

                break;

            // Activity share: opens the same screen with type 2, passing dxid as chnlUuid.
            case 4:
                String activityId = uri.getQueryParameter("id");
                intent = new Intent();
                intent.putExtra("id", activityId);
                intent.putExtra("type", 2);
                String dxid = uri.getQueryParameter("dxid");
                intent.putExtra("chnlUuid", dxid);
                intent.putExtra("source", source);
                intent.setClass(activity, ShareCallBackRssActivity.class);

                break;
            // Book detail through the loading screen. A languageType of 0 sets the Chinese flag,
            // any other value clears it, and a missing value throws.
            case 0:
                String d = uri.getQueryParameter("d");
                String dxNumber = uri.getQueryParameter("dxNumber");
                String language_ch = uri.getQueryParameter("languageType");

                Bundle args = new Bundle();
                args.putCharSequence(BookDetailActivity.ARG_D, d);
                args.putCharSequence(BookDetailActivity.ARG_DX_NUMBER, dxNumber);
                args.putBoolean(BookDetailActivity.ARG_LANGUAGE_CHINESE, language_ch.equals("0") ? true : false);
                args.putInt("_key_WeiXinLoading_type", 1);
                extras = args;
                intent = new Intent();
                intent.putExtras(args);
                intent.setClass(activity, WeiXinLoadingActivity.class);

                break;

            // Journal detail, opened directly with type 3 and the same language rule.
            case 2:
                String d2 = uri.getQueryParameter("d");
                String dxNumber2 = uri.getQueryParameter("dxNumber");
                String language_ch2 = uri.getQueryParameter("languageType");

                Bundle args2 = new Bundle();
                args2.putCharSequence(JournalDetailActivity.ARG_D, d2);
                args2.putCharSequence(JournalDetailActivity.ARG_DX_NUMBER, dxNumber2);
                args2.putBoolean("JournalDetailActivity_lanuage_chinese", language_ch2.equals("0") ? true : false);
                args2.putInt(JournalDetailActivity.ARG_TYPE, 3);
                intent = new Intent();
                intent.putExtras(args2);
                intent.setClass(activity, JournalDetailActivity.class);

                break;
            // 图书分享
            case 3:
                String jsonUrl = null;
                try {
                    // The json parameter may be encoded twice: if it still starts with a percent
                    // sign after one decode, a second decode runs.
                    jsonUrl = URLDecoder.decode(uri.getQueryParameter("json"), "utf-8");
                    if (jsonUrl.startsWith("%")) {
                        jsonUrl = URLDecoder.decode(jsonUrl, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // No intent is built when decoding yields null or an empty string, so nothing
                // opens.
                if (jsonUrl != null && !jsonUrl.isEmpty()) {
                    BookInfo bookInfo = BookInfo.getObjectByJson(jsonUrl);
                    intent = new Intent(activity, OpdsBookDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("bookInfo", bookInfo);
                }
                break;
            // 报纸分享
            case 6:
                String jsonurl = null;
                String dxid6 = uri.getQueryParameter("dxNumber");
                String d6 = uri.getQueryParameter("d");
                // Newspaper: the JSON URL template is filled with dxNumber and then d, in that
                // order.
                jsonurl = String.format(ApiUrls2.NEWSPAPER_JSON_URL, dxid6, d6);
                intent = new Intent(activity, NewsPaperWebViewer.class);
                intent.putExtra("jsonurl", jsonurl);
                intent.putExtra("dxid", dxid6);
                break;
        }
        if (intent != null) {
            // If the type needs login and the user is not logged in, the intent is stored with the
            // slide-in animation and REQUEST_SHARE_DETAIL instead of being started.
            if (this.needsLogin(docType)) {
                // 登录完成后再打开
                pendingStarter = new JsCallback(intent, R.anim.slide_in_bottom, R.anim.hold);
                pendingStarter.setRequestCode(REQUEST_SHARE_DETAIL);
            } else {
                // Started for a result under REQUEST_SHARE_DETAIL, which onActivityResult accepts
                // without further action.
                activity.startActivityForResult(intent, REQUEST_SHARE_DETAIL);
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            }
        }
    }

    public void handleViewIntent() {
        String action = activity.getIntent().getAction();
        // Only ACTION_VIEW launches are treated as share links; other actions are ignored.
        if (!StringUtils3.isEmpty(action) && action.equals(Intent.ACTION_VIEW)) {
            handleShareIntent();
        }
    }

    private boolean needsLogin(int docType) {
        // Types 0, 2, 4 and 6 may need login; types 1 and 3 never do. For type 4, site app info
        // whose needLogin is not 1 removes the requirement; missing app info keeps it.
        if (docType == 0 || docType == 2 || docType == 6 || docType == 4) {
            if (docType == 4) {
                AppInfoManager appInfoManager = AppInfoManager.getInstance(
                        activity.getApplicationContext(), "0");

                AppInfo appInfo = appInfoManager.getAppInfo(activity.getString(R.string.site_id_my_newspaper));
                if (appInfo != null) {
                    if (appInfo.getNeedLogin() != 1) {
                        return false;
                    }
                }
            }
            // When isLoggedInTo(1) is false, a verified account starts the bound login and
            // otherwise the operate callback is reset. In both cases true is returned, which
            // defers the screen.
            if (!AccountManager.getInstance().isLoggedInTo(1)) {
                if (AccountManager.getInstance().isAccountVerified()) {
                    AccountManager.getInstance().openBoundLogin(1);
                } else {
                    AccountManager.getInstance().resetOperateCallback();
                }
                return true;
            }
        }
        // Reached when no login is needed or the user is already logged in.
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false only for request codes not listed here, so the caller can handle them.
        boolean handled = true;
        switch (requestCode) {
            case REQUEST_BORROW_OR_PERSONAL:
                // Both result codes read extras from data, so data must be non-null then.
                if (resultCode == 1) {
                    Intent intent = new Intent(activity, BorrowingInformationWebViewer.class);
                    intent.putExtra("url", data.getStringExtra("url"));
                    intent.putExtra("title", data.getStringExtra("title"));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                } else if (resultCode == 2) {
                    Intent intent = new Intent(activity, PersonalCenter.class);
                    intent.putExtra("pcInfo", data.getParcelableArrayListExtra("pcInfo"));
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                }
                break;
            case REQUEST_PENDING_INTENT:
                // The stored intent runs only on RESULT_OK; otherwise it stays stored and is not
                // started.
                if (null != pendingStarter && resultCode == Activity.RESULT_OK) {
                    int requestCode2 = pendingStarter.getRequestCode();
                    // Integer.MIN_VALUE as the stored request code means a plain startActivity;
                    // handleShareIntent sets it to REQUEST_SHARE_DETAIL.
                    if (requestCode2 != Integer.MIN_VALUE) {
                        activity.startActivityForResult(pendingStarter.getIntent(), requestCode2);
                    } else {
                        activity.startActivity(pendingStarter.getIntent());
                    }
                }
                break;
            case REQUEST_SHARE_DETAIL:
                // Return from a share detail screen: counted as handled, with nothing else to do.
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
