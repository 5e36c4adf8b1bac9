/*
 * Gates actions on the account's real-name certification flag and opens the certification web page
 * when needed. checkCertify reads the current account. Flag 1 calls back, flag 2 shows a toast,
 * and anything else shows a dialog whose confirm button goes through CertifyClickListener and
 * startCertify to openCertifyPage.
 */
package app.account.verify;

import android.content.Context;
import android.content.Intent;

import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerShowSoftKeyActivity;
import com.elnoren.study.account.AccountManager;

public class CertifyHelper {


    public static final int STATUS_PENDING = 0;
    public static final int STATUS_PASSED = 1;
    public static final int STATUS_FAILED = -1;

    public static void startCertify(Context context) {
        openCertifyPage(context);
    }

    public static void openCertifyPage(Context context) {
        Intent intent = new Intent(context, WebAppViewerShowSoftKeyActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.authSignUrl());
        params.setTitle("实名认证");
        params.setUseClientTool(1);
        params.setScalability(false);
        // The cast selects the Parcelable overload of putExtra, so the viewer activity reads
        // webViewerParams back as a Parcelable.
        intent.putExtra("webViewerParams", (android.os.Parcelable) params);
        context.startActivity(intent);
    }

    public static void showCertifyDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText("根据国家相关法律法规需【实名认证】才能开播");
        dialog.setCancelButton("取消", null);
        dialog.setOkButton("去认证", new CertifyClickListener(context));
        dialog.show();
    }




    public static void checkCertify(Context context, CertifyCallback callback) {
        // Any flag other than 1 or 2, for example 0, falls through to the dialog. The callback is
        // reached only on flag 1.
        if (AccountManager.getInstance().getAccount().getIsCertify() == 1) {
            if (callback != null) {
                callback.onCertified();
            }
        } else if (AccountManager.getInstance().getAccount().getIsCertify() == 2) {
            ToastUtils2.show(context, context.getResources().getString(R.string.live_status_unauthory_doing));
        } else {
            showCertifyDialog(context);
        }
    }


    public interface CertifyCallback {

        void onCertified();

    }
}
