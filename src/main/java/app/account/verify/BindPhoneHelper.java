/*
 * Decides whether the signed-in account must bind a phone, and routes the user to the
 * phone-editing screen. checkMustBindPhone answers from a static puid/status cache when it can.
 * Otherwise it fetches user rights and hands the result to AccountPhoneObserver, which writes the
 * cache back through setCachedPuid and setCachedStatus. The bind dialog's confirm button leads
 * through BindPhoneClickListener to openEditPhone.
 */
package app.account.verify;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import app.account.api.UserRightsApi;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.Objects;

public class BindPhoneHelper {

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_PASSED = 1;
    public static final int STATUS_FAILED = -1;
    /**
     * Both cache fields are static, so every instance shares them and they outlive any one check.
     * cachedStatus starts at -1, so the first check for an account without a phone always goes to
     * the network.
     */
    private static String cachedPuid;
    private static int cachedStatus = -1;


    public static void openEditPhone(Context context) {
        Intent intent = new Intent(context, PersonEmailPhoneEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editType", 2);
        bundle.putParcelable("userInfo", AccountManager.getInstance().getAccount());
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }


    public static void showBindPhoneDialog(Context context) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText("应国家法规对于账号实名的要求，进行下一步操作前，请先绑定手机。");
        dialog.setCancelButton("取消", null);
        dialog.setOkButton("去绑定", new BindPhoneClickListener(context));
        dialog.show();
    }


    public static void startBindPhone(Context context) {
        openEditPhone(context);
    }


    public void checkMustBindPhone(Context context, LifecycleOwner owner, BindPhoneCallback callback) {
        Account account = AccountManager.getInstance().getAccount();
        String puid = account.getPuid();
        // An account that already has a phone number is cached as status 0 for its puid, which
        // lets the check below answer immediately.
        if (!StringUtils3.isEmpty(account.getPhone())) {
            cachedPuid = puid;
            cachedStatus = 0;
        }

        // Example: puid p1 with a phone set gives cache (p1, 0), and onResult(0) follows with no
        // request. A null callback skips this branch and still queries the server.
        if (Objects.equals(puid, cachedPuid) && cachedStatus == 0 && callback != null) {
            callback.onResult(0);
            return;
        }

        UserRightsApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .setBaseUrl("http://learn.studyapp.example/")
                .create(UserRightsApi.class);
        // The account is passed along so that the observer can cache its puid next to the server's
        // answer.
        api.getUserRights().observe(owner, new AccountPhoneObserver(this, callback, account));
    }


    public static String setCachedPuid(String puid) {
        return BindPhoneHelper.cachedPuid = puid;
    }

    public static int setCachedStatus(int status) {
        return BindPhoneHelper.cachedStatus = status;
    }


    public interface BindPhoneCallback {

        void onAlreadyBound();

        void onResult(int mustPhone);
    }


}
