/*
 * Click listener that passes a user info view's attachment to its default callback; there is no
 * null check here, so the callback must be set before a click.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewUserInfo;

public class UserInfoActionClick implements View.OnClickListener {

    public final AttachmentViewUserInfo userInfo;

    public UserInfoActionClick(AttachmentViewUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        userInfo.defaultCallback.onOperation(userInfo.attachment);
    }
}
