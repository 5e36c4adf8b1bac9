/*
 * Decides whether the signed-in account still needs a name. It returns true when no one is logged
 * in or the current account's name is non-empty; otherwise it opens CompleteUserNameActivity and
 * returns false.
 */
package app.account.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.login.ui.CompleteUserNameActivity;
import com.elnoren.study.account.AccountManager;

import core.util.CheckUtils;

/**
 * 用户名检测处理类
 */
public class UserNameGuard {

    /**
     * 检测用户名是否完整，若不完整转到完善用户名界面
     * @param forceInput 是否强制要求用户填写
     * @return 无需完善用户名时返回 true
     */
    public static boolean checkUserNameComplete(Context context, boolean forceInput){
        if (!AccountManager.getInstance().isLoggedOut()
                && CheckUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getName())){
            // A rapid repeat call still returns false but does not open the screen again.
            if (CommonUtils.isFastClick()) {
                return false;
            }
            Intent intent = new Intent(context, CompleteUserNameActivity.class);
            Bundle bundle = new Bundle();
            // forceInput travels inside a Bundle stored under the "args" extra, not as a top-level
            // extra.
            bundle.putBoolean("isForceInput", forceInput);
            intent.putExtra("args", bundle);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
}
