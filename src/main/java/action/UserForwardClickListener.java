/*
 * On click, opens the login info screen for a forwarded user with both the uid and the puid. If
 * both are empty, it shows a centered toast saying the user ID does not exist and goes nowhere.
 */
package action;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.login.avatar.LoginInfoNavigator;

import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;

public class UserForwardClickListener implements View.OnClickListener{
    public final ViewAttachmentUserInfo activity;
    public final UserForwordInfo userInfo;

    public UserForwardClickListener(ViewAttachmentUserInfo activity, UserForwordInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The click is rejected only when both ids are empty. A user with one id still gets
        // through, and the other id is passed as it is.
        if (StringUtils3.isEmpty(userInfo.getUid())
                && StringUtils3.isEmpty(userInfo.getPuid())) {
            ToastUtils2.showCenterToast(ViewAttachmentUserInfo.getActivityContext(activity),"用户ID不存在");
            return;
        }
        LoginInfoNavigator.startLoginInfoWithPuid(ViewAttachmentUserInfo.getActivityContext(activity),
                userInfo.getUid(),userInfo.getPuid());
    }
}
