/*
 * Editor action listener for the group profile header. It returns true, consuming the action, when
 * CommonUtils.isFastClick reports true, and returns false otherwise so default handling goes on.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class HeaderEditorActionListener implements TextView.OnEditorActionListener {
    public final HeaderGroupProfile profile;

    public HeaderEditorActionListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (CommonUtils.isFastClick())
            return true;
        return false;
    }
}
