/*
 * Click listener that makes a user info view notify its own listeners rather than calling its
 * default callback.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewUserInfo;

public class UserInfoClick implements View.OnClickListener {

    public final AttachmentViewUserInfo userInfo;

    public UserInfoClick(AttachmentViewUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        userInfo.notifyListeners();
    }
}
