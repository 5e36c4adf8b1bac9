/*
 * Editor-action listener that only throttles repeated actions.
 */
package app.group.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;

public class EditorActionListener3 implements TextView.OnEditorActionListener {
    public final HeaderGroupProfile profile;

    public EditorActionListener3(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true marks the action as consumed during a fast repeat. Returning false lets
        // the TextView run its default editor-action handling.
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
