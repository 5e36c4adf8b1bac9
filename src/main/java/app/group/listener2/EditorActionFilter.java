/*
 * Editor-action listener tied to a HeaderGroupProfile that does no work of its own. It only
 * decides whether the action is consumed.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class EditorActionFilter implements TextView.OnEditorActionListener {
    public final HeaderGroupProfile profile;

    public EditorActionFilter(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A rapid repeat returns true, which consumes the action. Otherwise false lets normal
        // handling go ahead.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
