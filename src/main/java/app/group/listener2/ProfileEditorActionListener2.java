/*
 * Editor action handler for a group profile header field. It consumes the action when CommonUtils
 * reports a fast click and otherwise lets default handling continue.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class ProfileEditorActionListener2 implements TextView.OnEditorActionListener {
    public final HeaderGroupProfile profile;

    public ProfileEditorActionListener2(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled, so a rapid repeat is swallowed.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
