/*
 * Handles editor actions in the group profile header by reporting an action as consumed only when
 * CommonUtils judges it a fast repeat click; otherwise the text view's default handling runs.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class EditorActionListener implements TextView.OnEditorActionListener {
    public final HeaderGroupProfile profile;

    public EditorActionListener(HeaderGroupProfile headerGroupProfile) {
        this.profile = headerGroupProfile;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return CommonUtils.isFastClick();
    }
}
