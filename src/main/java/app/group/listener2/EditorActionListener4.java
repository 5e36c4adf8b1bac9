/*
 * Editor action listener that consumes an editor action when CommonUtils.isFastClick reports a
 * fast repeat, and lets it through otherwise.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class EditorActionListener4 implements TextView.OnEditorActionListener {

    public final HeaderGroupProfile profile;

    public EditorActionListener4(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled, so a rapid repeat is swallowed; returning
        // false lets default editor handling run.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
