/*
 * Editor-action handler tied to a group profile header. It swallows the action when CommonUtils
 * reports a fast repeat click; otherwise it returns false so the TextView's default action
 * handling still runs.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public
class    ProfileEditorActionListener4
implements TextView.OnEditorActionListener {

    public final HeaderGroupProfile profile;

    public ProfileEditorActionListener4(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    // Consumes the editor action while clicks come in too quickly.
    @Override
         public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
